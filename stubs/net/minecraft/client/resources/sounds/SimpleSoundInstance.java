// Stand-in for Minecraft's SimpleSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final SoundSource source;

    private SimpleSoundInstance(ResourceLocation location, SoundSource source) {
        this.location = location;
        this.source = source;
    }

    /** m_119745_: forMusic, the sound in the MUSIC source. */
    public static SimpleSoundInstance m_119745_(SoundEvent event) {
        // Keeps only location and source; the game's forMusic also sets volume, pitch and
        // attenuation.
        return new SimpleSoundInstance(event.getLocation(), SoundSource.MUSIC);
    }

    @Override
    public ResourceLocation getLocation() {
        return location;
    }

    @Override
    public SoundSource getSource() {
        return source;
    }
}
