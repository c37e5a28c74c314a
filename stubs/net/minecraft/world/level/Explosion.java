// Stand-in for Minecraft's Explosion: what was set off, kept for the host to read; no blocks here.
package net.minecraft.world.level;

public class Explosion {
    public final double x;
    public final double y;
    public final double z;
    public final float radius;
    public final boolean fire;
    private final boolean interactsWithBlocks;

    public Explosion(double x, double y, double z, float radius, boolean fire, boolean interactsWithBlocks) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.interactsWithBlocks = interactsWithBlocks;
    }

    /** Whether it breaks blocks. */
    public boolean interactsWithBlocks() {
        return interactsWithBlocks;
    }
}
