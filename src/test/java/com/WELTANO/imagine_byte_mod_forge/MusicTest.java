/*
 * Checks the client-side Kamikaze music through the sound manager's playing list. It covers
 * entering and leaving the mode through server player ticks, the periodic restart driven by client
 * ticks, and music kept per player UUID. Each test starts from a new TestWorld, which stops any
 * music an earlier test left.
 */
package com.WELTANO.imagine_byte_mod_forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.WELTANO.imagine_byte_mod_forge.client.KamikazeMusicManager;
import com.WELTANO.imagine_byte_mod_forge.client.MusicSwitchManager;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MusicTest {
    private static final ResourceLocation KAMIKAZE_MUSIC = new ResourceLocation("imagine_byte_mod_forge", "kamikaze_music");
    /**
     * Both fields hold the one shared Minecraft instance and its sound manager, so all tests read
     * the same playing list.
     */
    private final Minecraft minecraft = Minecraft.m_91087_();
    private final SoundManager sounds = minecraft.m_91106_();
    private TestWorld world;

    @BeforeEach
    void setUp() throws Exception {
        world = new TestWorld();
    }

    private void clientTicks(int count) {
        for (int tick = 0; tick < count; tick++) {
            minecraft.tick();
        }
    }

    @Test
    void kamikazeModePlaysItsMusicInsteadOfTheMusicSource() {
        // No vanilla track can play here, so one more music-source sound stands in for it.
        SoundInstance vanilla = SimpleSoundInstance.m_119745_(SoundEvent.m_262824_(KAMIKAZE_MUSIC));
        // Entering the mode must remove this instance and start a new one for the same location.
        sounds.m_120367_(vanilla);
        world.player.setItemSlot(EquipmentSlot.CHEST, TestWorld.enchanted(Items.ELYTRA, Imagine_Byte_Mod_Forge.KAMIKAZE_ENCHANTMENT, 1));
        world.player.startFallFlying();
        world.player.tick();
        assertEquals(1, sounds.playing.size());
        assertNotSame(vanilla, sounds.playing.get(0));
        assertEquals(KAMIKAZE_MUSIC, sounds.playing.get(0).getLocation());

        world.player.stopFallFlying();
        for (int tick = 0; tick < 3; tick++) {
            world.player.tick();
        }
        assertEquals(List.of(), sounds.playing);
    }

    @Test
    void stoppedMusicRestartsAtTheNextCheckEveryThirtyEndTicks() {
        UUID player = UUID.randomUUID();
        KamikazeMusicManager.startMusic(player);
        // A second start for the same UUID must not add a second sound.
        KamikazeMusicManager.startMusic(player);
        assertEquals(1, sounds.playing.size());

        sounds.m_120405_();
        int waited = 0;
        // The phase of the check is unknown here, so this loop waits up to 31 ticks for the first
        // restart, which must come within 30.
        while (sounds.playing.isEmpty() && waited < 31) {
            minecraft.tick();
            waited++;
        }
        assertTrue(waited <= 30);

        // Cleared right after a restart, the music stays off for 29 ticks and returns on the 30th,
        // which pins the period.
        sounds.m_120405_();
        clientTicks(29);
        assertEquals(0, sounds.playing.size());
        clientTicks(1);
        assertEquals(1, sounds.playing.size());
    }

    @Test
    void eachPlayerKeepsItsOwnMusicUntilStopped() {
        UUID first = UUID.randomUUID();
        UUID second = UUID.randomUUID();
        KamikazeMusicManager.startMusic(first);
        KamikazeMusicManager.startMusic(second);
        // Right after the second start one sound plays; 30 ticks cover a full check period
        // whatever its phase, after which each UUID has its own sound.
        assertEquals(1, sounds.playing.size());
        clientTicks(30);
        assertEquals(2, sounds.playing.size());

        // cleanupPlayer on the first UUID stops only that player's sound, leaving one.
        MusicSwitchManager.cleanupPlayer(first);
        assertEquals(1, sounds.playing.size());
        KamikazeMusicManager.stopAllMusic();
        assertEquals(List.of(), sounds.playing);
    }
}
