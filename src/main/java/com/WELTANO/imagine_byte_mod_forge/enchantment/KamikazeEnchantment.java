/*
 * Defines an enchantment for the chest equipment slot that applies only to ElytraItem stacks,
 * whether checked through m_6081_ or at the enchanting table, and that may also go on books.
 */
package com.WELTANO.imagine_byte_mod_forge.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class KamikazeEnchantment extends Enchantment {

    public KamikazeEnchantment(Rarity rarity) {
        super(rarity, EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[]{EquipmentSlot.CHEST});
    }

    @Override
    public int m_6183_(int enchantmentLevel) {
        // Starts at 10 and adds 10 per level: level 1 gives 10, level 3 gives 30.
        return 10 + (enchantmentLevel - 1) * 10;
    }

    @Override
    public int m_6175_(int enchantmentLevel) {
        // Always 30 above this class's m_6183_, so level 2 gives 20 + 30 = 50.
        return this.m_6183_(enchantmentLevel) + 30;
    }

    @Override
    public int m_6586_() {
        return 5;
    }

    @Override
    public boolean m_6591_() {
        return false;
    }

    @Override
    public boolean m_6594_() {
        return true;
    }

    @Override
    public boolean m_6592_() {
        return true;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return stack.m_41720_() instanceof ElytraItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Delegates to m_6081_ so the table accepts exactly the items that check accepts.
        return this.m_6081_(stack);
    }

    @Override
    public boolean isAllowedOnBooks() {
        return true;
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // Keeps the parent's rule and also refuses another instance of this same class.
        return super.m_5975_(other) && !(other instanceof KamikazeEnchantment);
    }
}
