// Stand-in for Minecraft's FriendlyByteBuf: the packet buffer; the mod's only message writes nothing.
package net.minecraft.network;

public class FriendlyByteBuf {
}
