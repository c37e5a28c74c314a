// Stand-in for Minecraft's Items: the firework rocket and the few items the host side needs.
package net.minecraft.world.item;

public class Items {
    /** f_42688_: FIREWORK_ROCKET. */
    public static final Item f_42688_ = new Item(0);
    public static final Item ELYTRA = new ElytraItem(432);
    public static final Item DIAMOND_CHESTPLATE = new Item(528);
    public static final Item DIAMOND_SWORD = new SwordItem(1561);
    public static final Item DIAMOND_AXE = new AxeItem(1561);
    public static final Item STICK = new Item(0);
}
