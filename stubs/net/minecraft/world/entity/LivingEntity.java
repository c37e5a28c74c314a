// Stand-in for Minecraft's LivingEntity: health, max health, equipment, gliding, damage and death.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;

public class LivingEntity extends Entity {
    private final AttributeInstance maxHealth = new AttributeInstance(Attributes.f_22276_);
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20.0F;
    private boolean dead;
    private boolean fallFlying;
    private DamageSource lastDamageSource;

    public LivingEntity(Level level) {
        super(level);
    }

    /** m_21233_: getMaxHealth. */
    public final float m_21233_() {
        return (float) maxHealth.getValue();
    }

    /** m_21223_: getHealth. */
    public float m_21223_() {
        return health;
    }

    /** m_21153_: setHealth, clamped to [0, max]. */
    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    /** m_21051_: getAttribute; MAX_HEALTH is the only one here. */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attribute == Attributes.f_22276_ ? maxHealth : null;
    }

    /** m_6844_: getItemBySlot. */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** m_21205_: getMainHandItem. */
    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    /** m_21255_: isFallFlying. */
    public boolean m_21255_() {
        return fallFlying;
    }

    public void startFallFlying() {
        fallFlying = true;
    }

    public void stopFallFlying() {
        fallFlying = false;
    }

    /** m_21166_: broadcastBreakEvent, shows the clients that the item in the slot broke. */
    public void m_21166_(EquipmentSlot slot) {
        System.out.println("[world] the item in " + slot + " breaks");
    }

    /** m_6084_: isAlive. */
    public boolean m_6084_() {
        return !dead && health > 0.0F;
    }

    /**
     * m_6469_: hurt. Forge posts LivingDamageEvent first, and a cancelled one does no damage. At 0
     * health the entity dies once and Forge posts LivingDeathEvent. The dead take no damage.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(this))) {
            return false;
        }
        lastDamageSource = source;
        m_21153_(health - amount);
        if (health <= 0.0F) {
            dead = true;
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
        }
        return true;
    }

    /** m_6074_: kill, a hurt for Float.MAX_VALUE. */
    public void m_6074_() {
        m_6469_(m_269291_().genericKill(), Float.MAX_VALUE);
    }

    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    /** Host side: a landing after a fall. Forge posts LivingFallEvent; cancelled, no fall damage. */
    public void causeFallDamage(float distance) {
        if (MinecraftForge.EVENT_BUS.post(new LivingFallEvent(this, distance))) {
            return;
        }
        int damage = (int) Math.ceil(distance - 3.0F);
        if (damage > 0) {
            m_6469_(m_269291_().fall(), damage);
        }
    }
}
