/*
 * Tracks one music instance per player UUID on the client and keeps background music suppressed
 * while any tracked instance exists. Starting a track saves the music manager's private
 * nextSongDelay through reflection, overwrites it, and stops the MUSIC sound source. Stopping the
 * last tracked track writes the saved delay back. An end-phase tick handler scans every 30 ticks
 * and replays any tracked instance that is no longer playing. initialize must run first; otherwise
 * musicManager stays null and pausing and resuming do nothing.
 */
package com.WELTANO.imagine_byte_mod_forge.client;

import com.WELTANO.imagine_byte_mod_forge.Imagine_Byte_Mod_Forge;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 音乐切换管理器
 * <p>
 * <ul>
 *   <li>使用 SimpleSoundInstance 播放独立音乐，不加入原版音乐队列</li>
 *   <li>通过停止音乐分类的声音并反射修改下一首延迟来暂停原版音乐</li>
 *   <li>定期检查神风敢死队音乐，停止后重新播放</li>
 * </ul>
 * </p>
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = Imagine_Byte_Mod_Forge.MOD_ID, value = Dist.CLIENT)
public class MusicSwitchManager {
    
    /** 神风敢死队音乐位置 */
    private static final ResourceLocation KAMIKAZE_MUSIC = ResourceLocation.fromNamespaceAndPath(Imagine_Byte_Mod_Forge.MOD_ID, "kamikaze_music");
    
    /** 玩家 UUID -> 音乐实例 */
    private static final Map<UUID, SoundInstance> activeKamikazeMusic = new HashMap<>();
    
    /** 神风敢死队音乐的声音事件 */
    private static SoundEvent kamikazeSoundEvent = null;

    /** 原版音乐管理器 */
    private static MusicManager musicManager = null;
    
    /** 原版音乐是否被暂停 */
    private static boolean isOriginalMusicPaused = false;
    
    /** 暂停前保存的原版下一首音乐延迟 */
    private static long originalNextSongDelay = 0;

    /** 循环计数器 */
    private static int tickCounter = 0;
    /** 检查间隔（tick） */
    private static final int CHECK_INTERVAL = 30;
    
    /** 反射缓存的字段 */
    private static Field nextSongDelayField = null;
    /**
     * This is true only when both the field lookup and setAccessible succeed. When it is false,
     * pause still stops the music but skips saving and restoring the delay.
     */
    private static boolean reflectionInitialized = false;
    
    /**
     * 初始化
     */
    public static void initialize() {
        try {
            // Any exception here is swallowed and leaves musicManager null, which turns pause and
            // resume into no-ops.
            musicManager = Minecraft.m_91087_().m_91397_();
            // 初始化反射
            try {
                // getDeclaredField throws when no field has exactly this name. That lands in the
                // inner catch, which disables the delay save and restore.
                nextSongDelayField = MusicManager.class.getDeclaredField("nextSongDelay");
                nextSongDelayField.setAccessible(true);
                reflectionInitialized = true;
            } catch (Exception e) {
                reflectionInitialized = false;
            }
        } catch (Exception e) {
            // Ignore at startup
        }
    }
    
    /**
     * 开始播放神风敢死队音乐
     * @param playerUUID 携带神风敢死队的玩家
     */
    public static void startKamikazeMusic(UUID playerUUID) {
        // Each UUID gets one instance, so a repeated start for an already tracked player neither
        // replays the track nor pauses again.
        if (activeKamikazeMusic.containsKey(playerUUID)) {
            return; // 已经在播放
        }
        
        // 暂停原版音乐
        pauseOriginalMusic();
        
        // 创建并播放神风敢死队音乐
        if (kamikazeSoundEvent == null) {
            // The sound event is created once, on first use, and reused for every later instance.
            kamikazeSoundEvent = SoundEvent.m_262824_(KAMIKAZE_MUSIC);
        }
        
        // 创建音乐实例
        SimpleSoundInstance soundInstance = SimpleSoundInstance.m_119745_(kamikazeSoundEvent);
        
        // 播放音乐
        Minecraft.m_91087_().m_91106_().m_120367_(soundInstance);
        
        // 记录
        activeKamikazeMusic.put(playerUUID, soundInstance);
    }
    
    /**
     * 停止播放
     * @param playerUUID 玩家UUID
     */
    public static void stopKamikazeMusic(UUID playerUUID) {
        // The stop and the removal happen only for a tracked UUID, but an unknown UUID still
        // reaches the empty check below.
        SoundInstance instance = activeKamikazeMusic.get(playerUUID);
        if (instance != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(instance);
            activeKamikazeMusic.remove(playerUUID);
        }
        
        // 如果没有播放中的音乐，恢复原版音乐
        if (activeKamikazeMusic.isEmpty()) {
            // Background music resumes only after the last tracked player stops. For example, with
            // two players tracked, stopping one keeps it paused.
            resumeOriginalMusic();
        }
    }
    
    /**
     * 暂停原版音乐
     */
    private static void pauseOriginalMusic() {
        // Without a music manager nothing is paused and isOriginalMusicPaused stays false, so a
        // later resume also does nothing.
        if (musicManager == null) {
            return;
        }

        try {
            // The delay is read before it is overwritten, which gives resume the value to write
            // back.
            if (reflectionInitialized && nextSongDelayField != null) {
                // 保存
                originalNextSongDelay = nextSongDelayField.getLong(musicManager);
                // 原版也被暂停，并且强制该延迟
                nextSongDelayField.setLong(musicManager, 999999L);
            }

            // 停止音乐
            Minecraft.m_91087_().m_91106_().m_120386_(null, SoundSource.MUSIC);

            // The flag is set only if the reflection step and the stop call both complete. If
            // either throws, it stays false and the fallback runs instead.
            isOriginalMusicPaused = true;
        } catch (Exception e) {
            // 这里是备用方法；暂停原版音乐
            try {
                // If m_120186_ on the music manager throws, m_120405_ on the sound manager is
                // tried instead.
                Minecraft.m_91087_().m_91397_().m_120186_();
            } catch (Exception ex) {
                Minecraft.m_91087_().m_91106_().m_120405_();
            }
        }
    }
    
    private static void resumeOriginalMusic() {
        // Resume does nothing unless a pause actually set the flag, so a pause that ended in the
        // fallback branch is never undone here.
        if (musicManager == null || !isOriginalMusicPaused) {
            return;
        }

        try {
            if (reflectionInitialized && nextSongDelayField != null) {
                // 粗鲁一点的的恢复原版音乐播放
                nextSongDelayField.setLong(musicManager, originalNextSongDelay);
            }
            // The flag is cleared only after the restore write succeeds. If that write fails, the
            // flag stays true and the delay is set to 0 instead.
            isOriginalMusicPaused = false;
        } catch (Exception e) {
            // 兼容模式默认恢复方法
            try {
                if (reflectionInitialized && nextSongDelayField != null) {
                    nextSongDelayField.setLong(musicManager, 0L);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 客户端 Tick 事件 - 检查音乐状态
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in two phases, and keeping only END makes the counter advance once
        // per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // The counter climbs from 1 to 30. At 30 it resets to 0 and the scan runs, so scans are 30
        // ticks apart.
        tickCounter++;
        if (tickCounter < CHECK_INTERVAL) {
            return;
        }
        tickCounter = 0;

        // 检查所有播放中的神风敢死队音乐
        for (Map.Entry<UUID, SoundInstance> entry : activeKamikazeMusic.entrySet().toArray(new Map.Entry[0])) {
            // The loop walks an array snapshot of the entries, so restartKamikazeMusic can write
            // to the map during iteration.
            UUID playerUUID = entry.getKey();
            SoundInstance instance = entry.getValue();

            // 检查音乐是否还在播放
            if (!Minecraft.m_91087_().m_91106_().m_120403_(instance)) {
                // 音乐已停止，重新播放
                restartKamikazeMusic(playerUUID);
            }
        }
    }

    /**
     * 重启音乐
     * @param playerUUID 玩家UUID
     */
    private static void restartKamikazeMusic(UUID playerUUID) {
        // The old instance is stopped before the new one starts, so at most one tracked sound per
        // UUID is left playing.
        SoundInstance oldInstance = activeKamikazeMusic.get(playerUUID);

        // 停止旧的（如果还存在）
        if (oldInstance != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(oldInstance);
        }

        // 确保原版音乐被暂停
        if (!isOriginalMusicPaused) {
            // Background music is paused again only when the flag says it is not paused, for
            // example after an earlier pause failed.
            pauseOriginalMusic();
        }

        // 创建新的音乐
        if (kamikazeSoundEvent == null) {
            kamikazeSoundEvent = SoundEvent.m_262824_(KAMIKAZE_MUSIC);
        }

        SimpleSoundInstance newInstance = SimpleSoundInstance.m_119745_(kamikazeSoundEvent);

        // 播放
        Minecraft.m_91087_().m_91106_().m_120367_(newInstance);

        // 更新
        activeKamikazeMusic.put(playerUUID, newInstance);
    }
    
    /**
     * 停止所有音乐
     */
    public static void stopAllMusic() {
        // Every tracked instance is stopped and the map is cleared. Resume still requires the
        // paused flag.
        for (SoundInstance instance : activeKamikazeMusic.values()) {
            Minecraft.m_91087_().m_91106_().m_120399_(instance);
        }
        activeKamikazeMusic.clear();
        resumeOriginalMusic();
    }
    
    /**
     * 玩家退出时清理
     * @param playerUUID 玩家UUID
     */
    public static void cleanupPlayer(UUID playerUUID) {
        // This has the same effect as stopKamikazeMusic, including resuming background music when
        // this was the last tracked player.
        stopKamikazeMusic(playerUUID);
    }
}
