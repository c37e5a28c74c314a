// Stand-in for Minecraft's KeyMapping: a named key binding that counts clicks.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final int defaultKey;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.defaultKey = keyCode;
        this.category = category;
        ALL.add(this);
    }

    /** Host side: a press of the key counts a click on every mapping bound to it. */
    public static void click(int keyCode) {
        ALL.stream().filter(mapping -> mapping.defaultKey == keyCode).forEach(mapping -> mapping.clickCount++);
    }

    /** m_90859_: consumeClick, takes one click. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }

    public int getDefaultKey() {
        return defaultKey;
    }

    public String getCategory() {
        return category;
    }
}
