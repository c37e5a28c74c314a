// Stand-in for Minecraft's DamageSources: makes the damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;

public class DamageSources {
    /** m_269075_: playerAttack. */
    public DamageSource m_269075_(Player player) {
        return new DamageSource(player);
    }

    /** m_269093_: explosion(Explosion). */
    public DamageSource m_269093_(Explosion explosion) {
        // The explosion is ignored and the source has no entity, unlike Minecraft, which takes the
        // entities behind the explosion.
        return new DamageSource(null);
    }

    /** m_269036_: explosion(Entity direct, Entity causing). */
    public DamageSource m_269036_(Entity direct, Entity causing) {
        return new DamageSource(causing);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(mob);
    }

    public DamageSource fall() {
        return new DamageSource(null);
    }

    public DamageSource genericKill() {
        return new DamageSource(null);
    }
}
