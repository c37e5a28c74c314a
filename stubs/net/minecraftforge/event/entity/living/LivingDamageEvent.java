// Stand-in for Forge's LivingDamageEvent: posted before damage is taken; cancelled, none is.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingDamageEvent extends LivingEvent {
    public LivingDamageEvent(LivingEntity entity) {
        super(entity);
    }
}
