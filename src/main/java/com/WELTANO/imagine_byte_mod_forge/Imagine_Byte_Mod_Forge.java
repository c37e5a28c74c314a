/*
 * Forge constructs this entry point, and its constructor wires everything up. It attaches the
 * enchantment deferred register, the two setup listeners and the common config to the mod event
 * bus, and registers this instance on the game bus. The class declares two enchantments and a
 * channel that accepts a peer only when the peer's protocol string equals exactly the same version
 * value. Common setup registers the one client-to-server packet on that channel. Client setup
 * initializes the music manager. Both setup steps are pushed through enqueueWork, so they run
 * later than the constructor.
 */
package com.WELTANO.imagine_byte_mod_forge;

import com.WELTANO.imagine_byte_mod_forge.client.KamikazeMusicManager;
import com.WELTANO.imagine_byte_mod_forge.enchantment.KamikazeEnchantment;
import com.WELTANO.imagine_byte_mod_forge.enchantment.SelfDestructEnchantment;
import com.WELTANO.imagine_byte_mod_forge.network.SelfDestructPacket;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Imagine Byte Mod - 主模组类
 */
@Mod(Imagine_Byte_Mod_Forge.MOD_ID)
public class Imagine_Byte_Mod_Forge {
    
    public static final String MOD_ID = "imagine_byte_mod_forge";
    public static final Logger LOGGER = LogManager.getLogger();
    
    // ==================== 注册器 ====================
    
    /** 附魔注册器 */
    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, MOD_ID);
    
    // ==================== 附魔注册 ====================
    
    /** 同归于尽附魔 */
    public static final RegistryObject<Enchantment> SELF_DESTRUCT_ENCHANTMENT =
            ENCHANTMENTS.register("self_destruct", () -> new SelfDestructEnchantment(Enchantment.Rarity.RARE));

    /** 神风敢死队附魔 */
    public static final RegistryObject<Enchantment> KAMIKAZE_ENCHANTMENT =
            ENCHANTMENTS.register("kamikaze", () -> new KamikazeEnchantment(Enchantment.Rarity.UNCOMMON));
    
    // ==================== 网络通道 ====================
    
    private static final String PROTOCOL_VERSION = "1";
    
    /** 网络通道 */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath(MOD_ID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );
    
    // ==================== 构造函数 ====================
    
    public Imagine_Byte_Mod_Forge() {
        // 获取 Mod 事件总线
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The mod bus carries registration and lifecycle events, and the game bus carries in-game
        // events. Both are needed below.
        IEventBus forgeEventBus = MinecraftForge.EVENT_BUS;
        
        // 注册事件监听器
        ENCHANTMENTS.register(modEventBus);
        forgeEventBus.register(this);
        modEventBus.addListener(this::clientSetup);
        modEventBus.addListener(this::commonSetup);
        // The COMMON type makes the spec's values available on both the client and the server
        // side.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        
        LOGGER.info("Imagine Byte Mod v{} 初始化完成！", "1.2.0");
    }
    
    // ==================== 事件处理 ====================
    
    /**
     * 通用初始化 - 注册网络数据包
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers the registration so that it runs on the main thread after parallel
        // setup, not on a setup worker thread.
        event.enqueueWork(() -> {
            // Ids are handed out in registration order starting at zero, so SelfDestructPacket
            // gets id 0. Any message added later must keep the same order on both sides.
            int packetId = 0;
            
            // PLAY_TO_SERVER limits this message to client-to-server delivery during play. This
            // matches the key handler, which only ever calls sendToServer.
            CHANNEL.registerMessage(
                    packetId++,
                    SelfDestructPacket.class,
                    SelfDestructPacket::encode,
                    SelfDestructPacket::decode,
                    SelfDestructPacket::handle,
                    Optional.of(NetworkDirection.PLAY_TO_SERVER)
            );
            
            LOGGER.info("网络通道注册成功。");
        });
    }
    
    /**
     * 客户端初始化 - 初始化音乐切换（按键在 RegisterKeyMappingsEvent 中创建并注册）
     */
    private void clientSetup(final FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // This is deferred to the main thread because initialize reads from
            // Minecraft.m_91087_() and caches the result for later pause and resume calls.
            KamikazeMusicManager.initialize();
            LOGGER.info("客户端设置完成。");
        });
    }
}
