// Stand-in for Minecraft's Minecraft: the client, with its player, open screen, sounds and music.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();

    /** f_91074_: player, the local player; null outside a world. */
    public LocalPlayer f_91074_;
    /** f_91080_: screen, the open screen; null in game. */
    public Screen f_91080_;
    public final Options options = new Options();
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();

    /** m_91087_: getInstance. */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** m_91106_: getSoundManager. */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** m_91397_: getMusicManager. */
    public MusicManager m_91397_() {
        return musicManager;
    }

    /** Host side: a key pressed. The mappings bound to it count a click, then Forge posts InputEvent.Key. */
    public void keyPress(int key) {
        KeyMapping.click(key);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key());
    }

    /** Host side: one client tick, between Forge's two ClientTickEvents. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
