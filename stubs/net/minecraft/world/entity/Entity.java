// Stand-in for Minecraft's Entity: id, position, motion, level and water.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    /** Host side: the entity is in water. */
    public boolean wasTouchingWater;

    public Entity(Level level) {
        this.level = level;
    }

    /** m_20148_: getUUID. */
    public UUID m_20148_() {
        return uuid;
    }

    /** m_20185_: getX. */
    public double m_20185_() {
        return x;
    }

    /** m_20186_: getY. */
    public double m_20186_() {
        return y;
    }

    /** m_20189_: getZ. */
    public double m_20189_() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** m_9236_: level. */
    public Level m_9236_() {
        return level;
    }

    /** m_20069_: isInWater. */
    public boolean m_20069_() {
        return wasTouchingWater;
    }

    /** m_269291_: damageSources. */
    public DamageSources m_269291_() {
        return new DamageSources();
    }

    /** m_5997_: push, adds to the motion. */
    public void m_5997_(double dx, double dy, double dz) {
        deltaMovement = new Vec3(deltaMovement.x + dx, deltaMovement.y + dy, deltaMovement.z + dz);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }
}
