// Stand-in for Minecraft's AttributeInstance: a base value and ADDITION modifiers by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new HashMap<>();

    public AttributeInstance(Attribute attribute) {
        this.baseValue = attribute.getDefaultValue();
    }

    /** m_22120_: removeModifier(UUID). */
    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    /** m_22125_: addPermanentModifier; like the game, refuses an id that is applied already. */
    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.getId(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public double getValue() {
        return baseValue + modifiers.values().stream().mapToDouble(AttributeModifier::getAmount).sum();
    }
}
