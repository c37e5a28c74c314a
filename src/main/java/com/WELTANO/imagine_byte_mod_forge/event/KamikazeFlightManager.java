/*
 * Runs a server-side mode for players gliding with a Kamikaze-enchanted ElytraItem in the chest
 * slot. onPlayerTick decides entry and exit every third tick, enterKamikazeMode caps max health at
 * 2 and puts a single Items.f_42688_ in the selected hotbar slot, and exitKamikazeMode gives back
 * health and saved items. While the mode is on, damage or a fall over 0.5 cancels the event and
 * calls triggerKamikazeExplosion instead. Per-player state sits in static concurrent maps and sets
 * keyed by UUID, which the death, respawn and logout handlers clear, and music start and stop run
 * only on the client distribution.
 */
package com.WELTANO.imagine_byte_mod_forge.event;

import com.WELTANO.imagine_byte_mod_forge.Imagine_Byte_Mod_Forge;
import com.WELTANO.imagine_byte_mod_forge.client.KamikazeMusicManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Imagine_Byte_Mod_Forge.MOD_ID)
public class KamikazeFlightManager {

    /**
     * A fixed id lets enter, exit and respawn all find and remove the same health modifier.
     */
    private static final UUID KAMIKAZE_HEALTH_MODIFIER_ID = UUID.fromString("123e4567-e89b-12d3-a456-426614174000");

    /**
     * UUIDs currently in the mode; membership gates the hunger refill, slot handling, and the
     * damage and fall handlers.
     */
    private static final Set<UUID> playerKamikazeState = ConcurrentHashMap.newKeySet();
    private static final Map<UUID, Float> playerOriginalMaxHealth = new ConcurrentHashMap<>();
    private static final Map<UUID, Float> playerOriginalHealth = new ConcurrentHashMap<>();
    /**
     * Players whose explosion is running, so the explosion's own damage to the player does not
     * start another one.
     */
    private static final Set<UUID> explodingPlayers = ConcurrentHashMap.newKeySet();
    /**
     * Chest enchantment level per player, reused for CACHE_DURATION milliseconds after the
     * matching cacheTimestamp entry was set.
     */
    private static final Map<UUID, Integer> enchantmentCache = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> cacheTimestamp = new ConcurrentHashMap<>();
    private static final long CACHE_DURATION = 2000;
    /**
     * Counts ticks per player to space out full checks; removing an entry makes that player's next
     * tick a full check.
     */
    private static final Map<UUID, Integer> tickCounter = new ConcurrentHashMap<>();
    private static final int TICK_INTERVAL = 3;
    /**
     * Per player, maps a hotbar slot index to a copy of the item that stood there before
     * Items.f_42688_ replaced it.
     */
    private static final Map<UUID, Map<Integer, ItemStack>> playerOriginalItems = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> currentFireworkSlot = new ConcurrentHashMap<>();
    /**
     * Selected slot at the last full check, compared with the current one to spot a slot change.
     */
    private static final Map<UUID, Integer> lastSelectedSlot = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each player is processed once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Player player = event.player;
        if (player.m_9236_().m_5776_()) {
            return;
        }
        ServerPlayer serverPlayer = (ServerPlayer) player;
        UUID playerId = player.m_20148_();
        // A new player starts at 0, so its first tick is a full check; with TICK_INTERVAL 3 the
        // next full checks come at 3, 6 and 9, and the ticks in between only refill hunger.
        int counter = tickCounter.getOrDefault(playerId, 0);
        tickCounter.put(playerId, counter + 1);
        // Full state check only every TICK_INTERVAL ticks; in between just keep hunger topped up
        if (counter % TICK_INTERVAL != 0) {
            if (playerKamikazeState.contains(playerId) && player.m_36324_().m_38702_() < 20) {
                player.m_36324_().m_38705_(20);
                player.m_36324_().m_38717_(5.0f);
            }
            return;
        }
        int enchantLevel = getCachedEnchantmentLevel(player);
        boolean isFlying = player.m_21255_();
        boolean hasKamikazeEnchantment = enchantLevel > 0;
        boolean isInWater = player.m_20069_();
        int currentSlot = player.m_150109_().f_35977_;
        Integer lastSlot = lastSelectedSlot.get(playerId);
        // Needs a lastSlot from an earlier full check, and runs before lastSelectedSlot is
        // overwritten, so the old slot is given back before the new one is filled.
        if (playerKamikazeState.contains(playerId) && lastSlot != null && lastSlot != currentSlot) {
            handleSlotChange(serverPlayer, lastSlot, currentSlot);
        }
        lastSelectedSlot.put(playerId, currentSlot);
        // All three must hold: a cached level above 0, isFlying, and not isInWater. Failing any
        // one of them while in the mode ends it.
        if (hasKamikazeEnchantment && isFlying && !isInWater) {
            if (!playerKamikazeState.contains(playerId)) {
                enterKamikazeMode(serverPlayer, enchantLevel);
            } else {
                // Already in the mode on the same slot, so the slot is only refilled if the placed
                // item was used up or swapped out.
                ensureFireworkInSlot(serverPlayer, currentSlot);
            }
        } else {
            if (playerKamikazeState.contains(playerId)) {
                exitKamikazeMode(serverPlayer);
            }
        }
    }

    private static int getCachedEnchantmentLevel(Player player) {
        UUID playerId = player.m_20148_();
        // Example: a lookup stored at 1000 ms is reused up to 2999 ms, and at 3000 ms the chest
        // slot is read again, so a chest change can take up to 2 seconds to show.
        long currentTime = System.currentTimeMillis();
        Long lastCacheTime = cacheTimestamp.get(playerId);
        if (lastCacheTime != null && (currentTime - lastCacheTime) < CACHE_DURATION) {
            return enchantmentCache.getOrDefault(playerId, 0);
        }
        ItemStack chestItem = player.m_6844_(EquipmentSlot.CHEST);
        int enchantLevel = 0;
        // An empty or non-elytra chest item yields 0, which is cached like any other level.
        if (!chestItem.m_41619_() && chestItem.m_41720_() instanceof ElytraItem) {
            enchantLevel = EnchantmentHelper.m_44843_(Imagine_Byte_Mod_Forge.KAMIKAZE_ENCHANTMENT.get(), chestItem);
        }
        enchantmentCache.put(playerId, enchantLevel);
        cacheTimestamp.put(playerId, currentTime);
        return enchantLevel;
    }

    private static void enterKamikazeMode(ServerPlayer player, int enchantLevel) {
        UUID playerId = player.m_20148_();
        // Both values are read before the modifier and the health change below, so exit can return
        // to them.
        playerOriginalMaxHealth.put(playerId, player.m_21233_());
        playerOriginalHealth.put(playerId, player.m_21223_());
        AttributeInstance maxHealthAttr = player.m_21051_(Attributes.f_22276_);
        if (maxHealthAttr != null) {
            // Removing by id first keeps a leftover modifier with this id from staying alongside
            // the new one.
            maxHealthAttr.m_22120_(KAMIKAZE_HEALTH_MODIFIER_ID);
            // Caps max health at a single heart while in kamikaze mode
            AttributeModifier healthModifier = new AttributeModifier(
                KAMIKAZE_HEALTH_MODIFIER_ID,
                "kamikaze_health_limit",
                2.0 - player.m_21233_(),
                AttributeModifier.Operation.ADDITION
            );
            // With max health 20 the added amount is 2 - 20 = -18, bringing the total to 2; the
            // max is read after the old modifier's removal, so the amount is not based on an
            // already capped value.
            maxHealthAttr.m_22125_(healthModifier);
        }
        // Health is set to 2 directly, whatever it was before.
        player.m_21153_(2.0f);
        int currentSlot = player.m_150109_().f_35977_;
        currentFireworkSlot.put(playerId, currentSlot);
        lastSelectedSlot.put(playerId, currentSlot);
        // A copy is taken because the slot is overwritten below. Empty stacks are not recorded for
        // restoring; the player's own fireworks are, as the slot gets a single one.
        ItemStack currentItem = player.m_150109_().m_8020_(currentSlot).m_41777_();
        Map<Integer, ItemStack> slotMap = playerOriginalItems.computeIfAbsent(playerId, k -> new HashMap<>());
        if (!currentItem.m_41619_()) {
            slotMap.put(currentSlot, currentItem);
        }
        // The selected slot now holds exactly one Items.f_42688_, whatever stood there.
        player.m_150109_().m_6836_(currentSlot, new ItemStack(Items.f_42688_, 1));
        playerKamikazeState.add(playerId);
        // The nested lambda keeps KamikazeMusicManager from being loaded unless running on the
        // client distribution.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> KamikazeMusicManager.startMusic(playerId));
    }

    private static void exitKamikazeMode(ServerPlayer player) {
        UUID playerId = player.m_20148_();
        // Returns early for players not in the mode, so the death and logout handlers can call
        // this without checking first.
        if (!playerKamikazeState.contains(playerId)) {
            return;
        }
        Float originalMaxHealth = playerOriginalMaxHealth.get(playerId);
        if (originalMaxHealth != null) {
            AttributeInstance maxHealthAttr = player.m_21051_(Attributes.f_22276_);
            if (maxHealthAttr != null) {
                maxHealthAttr.m_22120_(KAMIKAZE_HEALTH_MODIFIER_ID);
                // The modifier is removed first, so the health stored on entry is limited by the
                // original max, not the 2-point cap. A dead player keeps the health it has.
                player.m_21153_(Math.min(player.m_6084_() ? playerOriginalHealth.get(playerId) : player.m_21223_(),
                        originalMaxHealth));
            }
        }
        // Only slots that still hold Items.f_42688_ are given back; a slot whose placed item was
        // moved keeps what it now has, and its saved copy is dropped with the map below.
        Map<Integer, ItemStack> slotMap = playerOriginalItems.get(playerId);
        if (slotMap != null) {
            for (Map.Entry<Integer, ItemStack> entry : slotMap.entrySet()) {
                int slot = entry.getKey();
                ItemStack originalItem = entry.getValue();
                ItemStack currentItem = player.m_150109_().m_8020_(slot);
                if (!currentItem.m_41619_() && currentItem.m_150930_(Items.f_42688_)) {
                    player.m_150109_().m_6836_(slot, originalItem.m_41777_());
                }
            }
        }
        // explodingPlayers is not touched here; triggerKamikazeExplosion's finally block and the
        // event handlers clear it. Removing tickCounter makes the next tick a full check.
        playerKamikazeState.remove(playerId);
        playerOriginalMaxHealth.remove(playerId);
        playerOriginalHealth.remove(playerId);
        currentFireworkSlot.remove(playerId);
        lastSelectedSlot.remove(playerId);
        playerOriginalItems.remove(playerId);
        tickCounter.remove(playerId);
        enchantmentCache.remove(playerId);
        cacheTimestamp.remove(playerId);
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> KamikazeMusicManager.stopMusic(playerId));
    }

    /**
     * Gives back the slot the player left, then saves and fills the newly selected slot. The left
     * slot gets a copy of its saved item, or ItemStack.f_41583_ when nothing was saved, and in
     * both cases only if it still holds Items.f_42688_.
     */
    private static void handleSlotChange(ServerPlayer player, int fromSlot, int toSlot) {
        UUID playerId = player.m_20148_();
        Map<Integer, ItemStack> slotMap = playerOriginalItems.get(playerId);
        if (slotMap != null) {
            ItemStack originalItem = slotMap.get(fromSlot);
            if (originalItem != null && !originalItem.m_41619_()) {
                ItemStack currentItem = player.m_150109_().m_8020_(fromSlot);
                if (!currentItem.m_41619_() && currentItem.m_150930_(Items.f_42688_)) {
                    player.m_150109_().m_6836_(fromSlot, originalItem.m_41777_());
                }
            } else {
                ItemStack currentItem = player.m_150109_().m_8020_(fromSlot);
                if (!currentItem.m_41619_() && currentItem.m_150930_(Items.f_42688_)) {
                    player.m_150109_().m_6836_(fromSlot, ItemStack.f_41583_);
                }
            }
        } else {
            ItemStack currentItem = player.m_150109_().m_8020_(fromSlot);
            if (!currentItem.m_41619_() && currentItem.m_150930_(Items.f_42688_)) {
                player.m_150109_().m_6836_(fromSlot, ItemStack.f_41583_);
            }
        }
        // The item in the new slot, fireworks too, is saved before the single firework replaces it.
        ItemStack newSlotItem = player.m_150109_().m_8020_(toSlot).m_41777_();
        if (!newSlotItem.m_41619_()) {
            // Overwrites any earlier entry for this slot, so the saved copy is whatever stood
            // there at this switch.
            Map<Integer, ItemStack> newSlotMap = playerOriginalItems.computeIfAbsent(playerId, k -> new HashMap<>());
            newSlotMap.put(toSlot, newSlotItem);
        }
        player.m_150109_().m_6836_(toSlot, new ItemStack(Items.f_42688_, 1));
        currentFireworkSlot.put(playerId, toSlot);
    }

    /**
     * Refills the slot when it lacks an Items.f_42688_ with a count above 0. A non-empty item of
     * another kind is saved first, replacing any earlier entry; unlike entry and slot change, an
     * Items.f_42688_ stack is not saved here.
     */
    private static void ensureFireworkInSlot(ServerPlayer player, int slot) {
        UUID playerId = player.m_20148_();
        ItemStack currentItem = player.m_150109_().m_8020_(slot);
        boolean hasFirework = !currentItem.m_41619_() &&
                currentItem.m_150930_(Items.f_42688_) &&
                currentItem.m_41613_() > 0;
        if (!hasFirework) {
            ItemStack originalItem = currentItem.m_41777_();
            if (!originalItem.m_41619_() && !originalItem.m_150930_(Items.f_42688_)) {
                Map<Integer, ItemStack> slotMap = playerOriginalItems.computeIfAbsent(playerId, k -> new HashMap<>());
                slotMap.put(slot, originalItem);
            }
            player.m_150109_().m_6836_(slot, new ItemStack(Items.f_42688_, 1));
            currentFireworkSlot.put(playerId, slot);
        }
    }

    /**
     * Turns any damage to a player in the mode into the explosion, provided an ElytraItem is still
     * in the chest slot and the cached level, up to 2 seconds old, is above 0. The event is
     * cancelled so the original hit deals nothing.
     */
    @SubscribeEvent
    public static void onPlayerDamaged(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer)) {
            return;
        }
        ServerPlayer player = (ServerPlayer) event.getEntity();
        UUID playerId = player.m_20148_();
        if (!playerKamikazeState.contains(playerId)) {
            return;
        }
        // While this player's explosion runs, the damage it causes passes through unchanged.
        if (explodingPlayers.contains(playerId)) {
            return;
        }
        ItemStack chestItem = player.m_6844_(EquipmentSlot.CHEST);
        if (chestItem.m_41619_() || !(chestItem.m_41720_() instanceof ElytraItem)) {
            return;
        }
        int enchantLevel = getCachedEnchantmentLevel(player);
        if (enchantLevel > 0) {
            event.setCanceled(true);
            triggerKamikazeExplosion(player, enchantLevel);
        }
    }

    @SubscribeEvent
    public static void onPlayerFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer)) {
            return;
        }
        ServerPlayer player = (ServerPlayer) event.getEntity();
        UUID playerId = player.m_20148_();
        if (!playerKamikazeState.contains(playerId)) {
            return;
        }
        if (explodingPlayers.contains(playerId)) {
            return;
        }
        ItemStack chestItem = player.m_6844_(EquipmentSlot.CHEST);
        if (chestItem.m_41619_() || !(chestItem.m_41720_() instanceof ElytraItem)) {
            return;
        }
        int enchantLevel = getCachedEnchantmentLevel(player);
        // A fall of 0.5 or less runs as usual; a longer one explodes instead of dealing fall
        // damage.
        if (enchantLevel > 0 && event.getDistance() > 0.5f) {
            event.setCanceled(true);
            triggerKamikazeExplosion(player, enchantLevel);
        }
    }

    private static void triggerKamikazeExplosion(ServerPlayer player, int enchantLevel) {
        UUID playerId = player.m_20148_();
        // add returns false if an explosion for this player is already running, which blocks
        // re-entry from the damage it causes.
        if (!explodingPlayers.add(playerId)) {
            return;
        }
        try {
            // Power is 4 per level: level 2 gives 8, which also makes the knockback radius 16.
            float explosionPower = 4.0f * enchantLevel;
            boolean explosionDestroyBlocks = player.m_9236_().m_46469_().m_46207_(GameRules.f_46132_);
            // The game rule GameRules.f_46132_ picks BLOCK or NONE interaction for the explosion.
            Level.ExplosionInteraction explosionMode = explosionDestroyBlocks ?
                    Level.ExplosionInteraction.BLOCK : Level.ExplosionInteraction.NONE;
            Explosion explosion = player.m_9236_().m_255391_(
                null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                explosionPower,
                true,
                explosionMode
            );
            // Knockback runs after the explosion, at the same power, on up to 12 entities.
            knockbackNearbyEntities(player, explosionPower);
            // Float.MAX_VALUE damage from the explosion's source hits while the player is still in
            // explodingPlayers, so onPlayerDamaged lets it through; m_6074_ follows.
            player.m_6469_(player.m_269291_().m_269093_(explosion), Float.MAX_VALUE);
            player.m_6074_();
        } finally {
            // Cleared even if a step above throws, so a later explosion for this player is not
            // blocked.
            explodingPlayers.remove(playerId);
        }
    }

    /**
     * Pushes away and hurts living entities within a sphere whose radius is twice the explosion
     * power, more strongly the closer they are. The source is excluded, and only entities for
     * which m_6084_ is true are kept.
     */
    private static void knockbackNearbyEntities(LivingEntity source, float explosionPower) {
        float effectRadius = explosionPower * 2.0f;
        AABB area = new AABB(
                source.m_20185_() - effectRadius,
                source.m_20186_() - effectRadius,
                source.m_20189_() - effectRadius,
                source.m_20185_() + effectRadius,
                source.m_20186_() + effectRadius,
                source.m_20189_() + effectRadius
        );
        List<LivingEntity> entities = source.m_9236_().m_6443_(LivingEntity.class, area,
                candidate -> candidate != source && candidate.m_6084_());
        // Only entities inside the sphere count toward the cap of 12; those in the box's corners
        // beyond the radius are skipped without using up a place.
        int maxEntities = 12;
        int count = 0;
        for (LivingEntity entity : entities) {
            if (count >= maxEntities) {
                break;
            }
            double dx = entity.m_20185_() - source.m_20185_();
            double dy = entity.m_20186_() - source.m_20186_();
            double dz = entity.m_20189_() - source.m_20189_();
            double distanceSq = dx * dx + dy * dy + dz * dz;
            double radiusSq = effectRadius * effectRadius;
            if (distanceSq < radiusSq) {
                // Dividing by the distance turns the offset into a unit direction away from the
                // source.
                double distance = Math.sqrt(distanceSq);
                dx /= distance;
                dy /= distance;
                dz /= distance;
                // Strength falls linearly to 0 at the edge. Example: power 4, radius 8 and
                // distance 4 give (1 - 0.5) * 4 * 0.25 = 0.5 push plus 0.3 upward, and (1 - 0.5) *
                // 4 * 0.5 = 1.0 damage.
                double forceFactor = (1.0 - (distance / effectRadius)) * explosionPower * 0.25;
                entity.m_5997_(dx * forceFactor, dy * forceFactor + 0.3, dz * forceFactor);
                float damage = (float) ((1.0 - (distance / effectRadius)) * explosionPower * 0.5);
                entity.m_6469_(entity.m_269291_().m_269036_(null, source), damage);
                count++;
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // Exit runs at death so the saved items and the health modifier are dealt with then;
        // explodingPlayers is cleared whether or not the player was in the mode.
        if (event.getEntity() instanceof ServerPlayer) {
            ServerPlayer player = (ServerPlayer) event.getEntity();
            UUID playerId = player.m_20148_();
            if (playerKamikazeState.contains(playerId)) {
                exitKamikazeMode(player);
            }
            explodingPlayers.remove(playerId);
        }
    }

    /**
     * Drops every per-player entry without giving items back, and removes the health modifier from
     * the respawned player's attribute so no cap carries over.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        UUID playerId = player.m_20148_();
        playerKamikazeState.remove(playerId);
        playerOriginalMaxHealth.remove(playerId);
        playerOriginalHealth.remove(playerId);
        currentFireworkSlot.remove(playerId);
        lastSelectedSlot.remove(playerId);
        playerOriginalItems.remove(playerId);
        tickCounter.remove(playerId);
        explodingPlayers.remove(playerId);
        enchantmentCache.remove(playerId);
        cacheTimestamp.remove(playerId);
        if (player instanceof ServerPlayer) {
            ServerPlayer serverPlayer = (ServerPlayer) player;
            AttributeInstance maxHealthAttr = serverPlayer.m_21051_(Attributes.f_22276_);
            if (maxHealthAttr != null) {
                maxHealthAttr.m_22120_(KAMIKAZE_HEALTH_MODIFIER_ID);
            }
        }
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> KamikazeMusicManager.stopMusic(playerId));
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        UUID playerId = player.m_20148_();
        // The player is saved after this event, so leaving the mode here takes off the permanent
        // health cap and gives back the health and the held items first.
        if (player instanceof ServerPlayer) {
            exitKamikazeMode((ServerPlayer) player);
        }
        // These removals also clear tickCounter, lastSelectedSlot and the cache for a player never
        // in the mode, whom exit returns from early, plus explodingPlayers, which exit leaves.
        playerKamikazeState.remove(playerId);
        playerOriginalMaxHealth.remove(playerId);
        playerOriginalHealth.remove(playerId);
        currentFireworkSlot.remove(playerId);
        lastSelectedSlot.remove(playerId);
        playerOriginalItems.remove(playerId);
        tickCounter.remove(playerId);
        explodingPlayers.remove(playerId);
        enchantmentCache.remove(playerId);
        cacheTimestamp.remove(playerId);
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> KamikazeMusicManager.stopMusic(playerId));
    }
}
