/*
 * Defines a main-hand weapon enchantment that applies only to sword and axe items, at the
 * enchanting table too, and that may go on books. Its numeric answers and flags are fixed
 * constants.
 */
package com.WELTANO.imagine_byte_mod_forge.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class SelfDestructEnchantment extends Enchantment {

    public SelfDestructEnchantment(Rarity rarity) {
        super(rarity, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6183_(int enchantmentLevel) {
        // Starts at 15 and adds 9 per level: level 1 gives 15, level 5 gives 15 + 36 = 51.
        return 15 + (enchantmentLevel - 1) * 9;
    }

    @Override
    public int m_6175_(int enchantmentLevel) {
        return super.m_6183_(enchantmentLevel) + 50;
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
        Item item = stack.m_41720_();
        // Any other item type fails, and canApplyAtEnchantingTable reuses this check, so both
        // agree.
        return item instanceof SwordItem || item instanceof AxeItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return this.m_6081_(stack);
    }

    @Override
    public boolean isAllowedOnBooks() {
        return true;
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // Keeps the parent's compatibility answer and also rejects a second instance of this
        // class.
        return super.m_5975_(other) && !(other instanceof SelfDestructEnchantment);
    }
}
