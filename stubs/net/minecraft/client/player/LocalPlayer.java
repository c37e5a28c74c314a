// Stand-in for Minecraft's LocalPlayer: the client's player.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    /** Host side: the same player on the integrated server; it receives this client's packets. */
    public final ServerPlayer serverPlayer;

    /** Shares the server player's inventory and chat, which the game keeps in sync. */
    public LocalPlayer(Level level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_150109_(), serverPlayer.messages);
        this.serverPlayer = serverPlayer;
    }
}
