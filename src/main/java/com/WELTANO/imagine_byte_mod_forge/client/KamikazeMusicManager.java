/*
 * Client-only facade that forwards each call unchanged to MusicSwitchManager, which holds all
 * per-player music state. Client setup calls initialize first, and until then the delegate has no
 * music manager to pause or resume.
 */
package com.WELTANO.imagine_byte_mod_forge.client;

import com.WELTANO.imagine_byte_mod_forge.Imagine_Byte_Mod_Forge;

import java.util.UUID;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.common.Mod;

/**
 * 神风敢死队音乐管理器
 * <p>
 * 将音乐的播放与停止交给 MusicSwitchManager 处理。
 * </p>
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = Imagine_Byte_Mod_Forge.MOD_ID, value = Dist.CLIENT)
public class KamikazeMusicManager {
    
    /**
     * 初始化音乐切换管理器
     */
    public static void initialize() {
        MusicSwitchManager.initialize();
    }
    
    /**
     * 开始播放神风敢死队音乐
     * @param playerUUID 携带神风敢死队的玩家UUID
     */
    public static void startMusic(UUID playerUUID) {
        MusicSwitchManager.startKamikazeMusic(playerUUID);
    }
    
    /**
     * 停止播放音乐
     * @param playerUUID 玩家UUID
     */
    public static void stopMusic(UUID playerUUID) {
        // When the last tracked player is stopped, the delegate also restores the paused
        // background music.
        MusicSwitchManager.stopKamikazeMusic(playerUUID);
    }
    
    /**
     * 停止所有音乐
     */
    public static void stopAllMusic() {
        MusicSwitchManager.stopAllMusic();
    }
}
