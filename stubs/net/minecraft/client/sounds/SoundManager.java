// Stand-in for Minecraft's SoundManager: keeps what plays; no real audio.
package net.minecraft.client.sounds;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    /** Host side: the sounds playing now. */
    public final List<SoundInstance> playing = new ArrayList<>();

    /** m_120367_: play. A sound that the sounds.json of its namespace does not define plays nothing. */
    public void m_120367_(SoundInstance sound) {
        ResourceLocation location = sound.getLocation();
        try (InputStream in = SoundManager.class.getResourceAsStream("/assets/" + location.getNamespace() + "/sounds.json")) {
            if (in != null && JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().has(location.getPath())) {
                playing.add(sound);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** m_120399_: stop(SoundInstance). */
    public void m_120399_(SoundInstance sound) {
        playing.remove(sound);
    }

    /** m_120386_: stop(ResourceLocation, SoundSource); a null matches every sound. */
    public void m_120386_(ResourceLocation location, SoundSource source) {
        playing.removeIf(sound -> (location == null || location.equals(sound.getLocation()))
                && (source == null || source == sound.getSource()));
    }

    /** m_120403_: isActive. */
    public boolean m_120403_(SoundInstance sound) {
        return playing.contains(sound);
    }

    /** m_120405_: stop, every sound. */
    public void m_120405_() {
        playing.clear();
    }
}
