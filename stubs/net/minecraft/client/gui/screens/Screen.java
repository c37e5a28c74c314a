// Stand-in for Minecraft's Screen: an open menu; only its presence matters to the mod.
package net.minecraft.client.gui.screens;

public class Screen {
}
