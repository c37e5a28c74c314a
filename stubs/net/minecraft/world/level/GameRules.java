// Stand-in for Minecraft's GameRules: here only boolean rules, on by default.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    /** f_46132_: RULE_MOBGRIEFING. */
    public static final Key<BooleanValue> f_46132_ = new Key<>();
    private final Map<Key<BooleanValue>, BooleanValue> rules = new HashMap<>();

    public BooleanValue getRule(Key<BooleanValue> key) {
        return rules.computeIfAbsent(key, k -> new BooleanValue());
    }

    /** m_46207_: getBoolean. */
    public boolean m_46207_(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public static final class Key<T> {
    }

    public static class BooleanValue {
        /**
         * Every rule starts true here, unlike Minecraft, where each rule has its own default.
         */
        private boolean value = true;

        public boolean get() {
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }
}
