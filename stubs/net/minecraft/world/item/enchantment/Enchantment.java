// Stand-in for Minecraft's Enchantment with Forge's additions: vanilla defaults where the mod calls super.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public abstract class Enchantment {
    private final Rarity rarity;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.rarity = rarity;
    }

    public Rarity getRarity() {
        return rarity;
    }

    /** m_6183_: getMinCost. */
    public int m_6183_(int level) {
        return 1 + level * 10;
    }

    /** m_6175_: getMaxCost. */
    public int m_6175_(int level) {
        return m_6183_(level) + 5;
    }

    /** m_6586_: getMaxLevel. */
    public int m_6586_() {
        return 1;
    }

    /** m_6591_: isTreasureOnly. */
    public boolean m_6591_() {
        return false;
    }

    /** m_6594_: isTradeable. */
    public boolean m_6594_() {
        return true;
    }

    /** m_6592_: isDiscoverable. */
    public boolean m_6592_() {
        return true;
    }

    /** m_6081_: canEnchant; Forge hands it to canApplyAtEnchantingTable. */
    public boolean m_6081_(ItemStack stack) {
        return canApplyAtEnchantingTable(stack);
    }

    /** Forge: whether the enchanting table may put it on the stack. The game asks the category; both mod enchantments override it. */
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return false;
    }

    /** Forge: whether it may go on a book. */
    public boolean isAllowedOnBooks() {
        return true;
    }

    /** m_5975_: checkCompatibility. */
    protected boolean m_5975_(Enchantment other) {
        return this != other;
    }

    public enum Rarity {
        UNCOMMON,
        RARE
    }
}
