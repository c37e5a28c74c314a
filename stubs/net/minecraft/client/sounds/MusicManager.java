// Stand-in for Minecraft's MusicManager: the vanilla music player.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundSource;

public class MusicManager {
    /** m_120186_: stopPlaying, stops the vanilla track. */
    public void m_120186_() {
        Minecraft.m_91087_().m_91106_().m_120386_(null, SoundSource.MUSIC);
    }
}
