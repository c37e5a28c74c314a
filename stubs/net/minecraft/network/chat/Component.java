// Stand-in for Minecraft's Component: a chat text.
package net.minecraft.network.chat;

public interface Component {
    /** m_237110_: translatable(String, Object...). */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args);
    }

    /** getString: the text as a player reads it. */
    String getString();
}
