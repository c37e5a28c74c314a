// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /** f_22276_: MAX_HEALTH, base 20. */
    public static final Attribute f_22276_ = new Attribute(20.0);
}
