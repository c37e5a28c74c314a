// Stand-in for Minecraft's Inventory: the 36 slots of a player and the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];
    /** f_35977_: selected, the hotbar slot in hand. */
    public int f_35977_;

    public Inventory() {
        Arrays.fill(items, ItemStack.f_41583_);
    }

    /** m_8020_: getItem. */
    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    /** m_6836_: setItem. */
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }
}
