// Stand-in for Minecraft's Level: a client or server world with its entities, game rules and explosions.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class Level {
    private final boolean isClientSide;
    private final GameRules gameRules = new GameRules();
    private final List<Entity> entities = new ArrayList<>();
    /** Host side: the explosions set off here. */
    public final List<Explosion> explosions = new ArrayList<>();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    /** m_5776_: isClientSide. */
    public boolean m_5776_() {
        return isClientSide;
    }

    /** m_46469_: getGameRules. */
    public GameRules m_46469_() {
        return gameRules;
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    /** m_6443_: getEntitiesOfClass; an entity counts by its position. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && area.contains(entity.m_20185_(), entity.m_20186_(), entity.m_20189_())
                    && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** m_255391_: explode(Entity, x, y, z, radius, fire, ExplosionInteraction); NONE breaks no blocks. */
    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire,
                               ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(x, y, z, radius, fire, interaction != ExplosionInteraction.NONE);
        explosions.add(explosion);
        System.out.printf("[world] explosion of power %.1f at (%.1f, %.1f, %.1f), fire %b, breaks blocks %b%n",
                radius, x, y, z, fire, explosion.interactsWithBlocks());
        return explosion;
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK
    }
}
