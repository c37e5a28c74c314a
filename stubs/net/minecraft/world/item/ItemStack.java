// Stand-in for Minecraft's ItemStack: item, count, damage and enchantments.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /** f_41583_: EMPTY. */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private int damage;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    /** m_41619_: isEmpty. */
    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    /** m_41720_: getItem. */
    public Item m_41720_() {
        // An empty stack gives null here, unlike Minecraft, which gives air.
        return item;
    }

    /** m_150930_: is(Item). */
    public boolean m_150930_(Item other) {
        return item == other;
    }

    /** m_41777_: copy. */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    /** m_41613_: getCount. */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** m_41774_: shrink. */
    public void m_41774_(int amount) {
        count -= amount;
    }

    /** m_41763_: isDamageableItem. */
    public boolean m_41763_() {
        // No Unbreakable tag is checked here, unlike Minecraft, where it makes a stack not
        // damageable.
        return !m_41619_() && item.getMaxDamage() > 0;
    }

    /** m_41773_: getDamageValue. */
    public int m_41773_() {
        return damage;
    }

    /** m_41776_: getMaxDamage. */
    public int m_41776_() {
        return m_41619_() ? 0 : item.getMaxDamage();
    }

    /** m_41721_: setDamageValue. */
    public void m_41721_(int damage) {
        this.damage = Math.max(0, damage);
    }

    public void enchant(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    /** Forge's getEnchantmentLevel, which EnchantmentHelper reads. */
    public int getEnchantmentLevel(Enchantment enchantment) {
        return m_41619_() ? 0 : enchantments.getOrDefault(enchantment, 0);
    }
}
