/*
 * Creates the M key mapping when Forge posts RegisterKeyMappingsEvent on the mod bus. A nested
 * game-bus handler watches key input. When the key is pressed while f_91074_ is set and f_91080_
 * is null, the handler reads the self-destruct enchantment level from the main-hand item. It then
 * either sends an empty SelfDestructPacket to the server or shows the player a translated message.
 */
package com.WELTANO.imagine_byte_mod_forge.client;

import com.WELTANO.imagine_byte_mod_forge.Imagine_Byte_Mod_Forge;
import com.WELTANO.imagine_byte_mod_forge.network.SelfDestructPacket;
import com.WELTANO.imagine_byte_mod_forge.util.ModConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * 客户端按键绑定
 */
@Mod.EventBusSubscriber(modid = Imagine_Byte_Mod_Forge.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModKeyBinds {
    
    /**
     * Both strings are translation keys, and the game's language lookup resolves them when the
     * controls screen displays them.
     */
    public static final String CATEGORY = "key.category.imagine_byte_mod_forge";
    public static final String SELF_DESTRUCT = "key.imagine_byte_mod_forge.self_destruct";
    
    /** 同归于尽按键 M */
    public static KeyMapping selfDestructKey;
    
    /**
     * 注册按键
     */
    public static void register() {
        // selfDestructKey stays null until this runs. onKeyInput reads it without a null check, so
        // it relies on this registration having happened first.
        selfDestructKey = new KeyMapping(
                SELF_DESTRUCT,
                GLFW.GLFW_KEY_M,
                CATEGORY
        );
    }
    
    @SubscribeEvent
    public static void onKeyRegister(RegisterKeyMappingsEvent event) {
        // Forge posts this before client setup, so the mapping is created here.
        register();
        // Only a mapping passed to event.register is tracked by the game for presses.
        event.register(selfDestructKey);
    }
    
    /**
     * 按键事件处理
     */
    @Mod.EventBusSubscriber(modid = Imagine_Byte_Mod_Forge.MOD_ID, value = Dist.CLIENT)
    public static class KeyInputHandler {
        
        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {
            // Both early returns skip handling unless f_91074_ is set and f_91080_ is null. The
            // player read further down depends on the first check.
            if (Minecraft.m_91087_().f_91074_ == null) return;
            if (Minecraft.m_91087_().f_91080_ != null) return;
            
            // 检查同归于尽按键
            if (selfDestructKey.m_90859_()) {
                LocalPlayer player = Minecraft.m_91087_().f_91074_;
                ItemStack mainHand = player.m_21205_();
                
                // The level is taken from mainHand only, and no other slot is consulted.
                int level = EnchantmentHelper.m_44843_(
                        Imagine_Byte_Mod_Forge.SELF_DESTRUCT_ENCHANTMENT.get(),
                        mainHand
                );
                
                // Any level of 1 or more sends the same empty packet. The level itself is not
                // transmitted.
                if (level > 0) {
                    Imagine_Byte_Mod_Forge.CHANNEL.sendToServer(new SelfDestructPacket());
                } else {
                    // 提示玩家需要附魔
                    player.m_213846_(ModConstants.getTranslated(ModConstants.MSG_NEED_ENCHANTMENT));
                }
            }
        }
    }
}
