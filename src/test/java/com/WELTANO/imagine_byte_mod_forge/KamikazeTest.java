/*
 * Checks the Kamikaze elytra mode on a gliding ServerPlayer whose slot 0 starts with a diamond
 * sword. Tests drive the mode with ticks, fall-flying changes, damage, fall damage and Forge
 * player events. They then read the health values, the inventory slots and the explosions that
 * world.server records.
 */
package com.WELTANO.imagine_byte_mod_forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Function;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KamikazeTest {
    private TestWorld world;
    private ServerPlayer player;
    private Inventory inventory;

    @BeforeEach
    void setUp() throws Exception {
        world = new TestWorld();
        player = world.player;
        inventory = player.m_150109_();
        inventory.m_6836_(0, new ItemStack(Items.DIAMOND_SWORD, 1));
        player.setItemSlot(EquipmentSlot.CHEST, TestWorld.enchanted(Items.ELYTRA, Imagine_Byte_Mod_Forge.KAMIKAZE_ENCHANTMENT, 2));
        player.startFallFlying();
    }

    private void ticks(int count) {
        for (int tick = 0; tick < count; tick++) {
            player.tick();
        }
    }

    private boolean holds(int slot, Item item) {
        return inventory.m_8020_(slot).m_150930_(item);
    }

    @Test
    void glidingEntersTheModeAndAHitExplodes() {
        LivingEntity inside = world.mob(4, 0, 0);
        LivingEntity outside = world.mob(12, 12, 0);
        // Set to 10 first so that reading 20 later shows the mode changed it.
        player.m_36324_().m_38705_(10);
        ticks(2);
        // Two ticks in, both values read 2.0 and the sword in slot 0 has been swapped for
        // Items.f_42688_.
        assertEquals(List.of(2.0F, 2.0F), List.of(player.m_21233_(), player.m_21223_()));
        assertTrue(holds(0, Items.f_42688_));
        assertEquals(20, player.m_36324_().m_38702_());

        // The hit returns false yet sets off the first explosion in world.server.explosions.
        assertFalse(player.m_6469_(player.m_269291_().mobAttack(inside), 3.0F));
        Explosion explosion = world.server.explosions.get(0);
        // Kamikaze II with the default multiplier 1.0 gives radius 8.0, with fire and blocks
        // affected.
        assertEquals(List.of(8.0F, true, true), List.of(explosion.radius, explosion.fire, explosion.interactsWithBlocks()));
        assertEquals(List.of(0.0, 0.0, 0.0), List.of(explosion.x, explosion.y, explosion.z));
        // inside, 4 blocks off, falls from 20 to 17; outside at (12, 12, 0), about 16.97 blocks
        // away, keeps its health and motion.
        assertEquals(17.0F, inside.m_21223_());
        assertEquals(1.5, inside.getDeltaMovement().x, 1e-9);
        assertEquals(20.0F, outside.m_21223_());
        assertEquals(0.0, outside.getDeltaMovement().x);
        assertEquals(List.of(false, 0.0F), List.of(player.m_6084_(), player.m_21223_()));
        assertTrue(holds(0, Items.DIAMOND_SWORD));
    }

    @Test
    void landingOrWaterEndsTheModeAndGivesBackHealthAndItems() {
        // Health 15 rather than 20 shows that leaving puts back the value saved on entry.
        player.m_21153_(15.0F);
        ticks(1);
        player.stopFallFlying();
        ticks(3);
        assertEquals(List.of(20.0F, 15.0F), List.of(player.m_21233_(), player.m_21223_()));
        assertTrue(holds(0, Items.DIAMOND_SWORD));

        // The player's own 16 rockets in slot 0 must come through the water exit untouched.
        inventory.m_6836_(0, new ItemStack(Items.f_42688_, 16));
        player.startFallFlying();
        ticks(1);
        assertEquals(2.0F, player.m_21233_());
        player.wasTouchingWater = true;
        ticks(3);
        assertEquals(20.0F, player.m_21233_());
        assertEquals(16, inventory.m_8020_(0).m_41613_());
    }

    @Test
    void slotChangeMovesTheFireworkAndAUsedOneIsRefilled() {
        inventory.m_6836_(1, new ItemStack(Items.f_42688_, 16));
        ticks(1);
        // Moving f_35977_ to 1 after entry makes the mode follow the selection: the sword returns
        // to slot 0, and the 16-rocket stack in slot 1 is stashed in exchange for a rocket.
        inventory.f_35977_ = 1;
        ticks(3);
        assertTrue(holds(0, Items.DIAMOND_SWORD));
        assertTrue(holds(1, Items.f_42688_));

        // That rocket is a single one: after m_41774_ takes it, three ticks restore a count of 1.
        inventory.m_8020_(1).m_41774_(1);
        ticks(3);
        assertEquals(1, inventory.m_8020_(1).m_41613_());

        // Landing returns the stashed 16-rocket stack to slot 1.
        player.stopFallFlying();
        ticks(3);
        assertTrue(holds(0, Items.DIAMOND_SWORD));
        assertEquals(16, inventory.m_8020_(1).m_41613_());
    }

    @Test
    void onlyAFallOfMoreThanHalfABlockExplodesAndMobGriefingDecidesBlocks() {
        // With f_46132_ false, the explosion must leave blocks alone.
        world.server.m_46469_().getRule(GameRules.f_46132_).set(false);
        ticks(1);
        // A fall of 0.5 neither explodes nor changes health from 2.0, while 1.0 does both, so the
        // threshold lies above 0.5 and at most 1.0.
        player.causeFallDamage(0.5F);
        assertTrue(world.server.explosions.isEmpty());
        assertEquals(2.0F, player.m_21223_());
        player.causeFallDamage(1.0F);
        assertFalse(world.server.explosions.get(0).interactsWithBlocks());
        assertFalse(player.m_6084_());
    }

    @Test
    void respawnAndLogoutClearTheStateSoTheNextGlideEntersAgain() {
        // Each pass enters by ticking, posts one cleanup event, then checks that the next tick
        // enters again.
        List<Function<Player, Event>> cleanups = List.of(
                dead -> new PlayerEvent.PlayerRespawnEvent(dead, false), PlayerEvent.PlayerLoggedOutEvent::new);
        for (Function<Player, Event> cleanup : cleanups) {
            ticks(1);
            MinecraftForge.EVENT_BUS.post(cleanup.apply(player));
            assertEquals(20.0F, player.m_21233_());
            // Raised to 20 first so that 2.0 after the tick proves a fresh entry.
            player.m_21153_(20.0F);
            ticks(1);
            assertEquals(2.0F, player.m_21223_());
            player.stopFallFlying();
            ticks(3);
            player.startFallFlying();
        }
    }

    @Test
    void logoutMidFlightGivesBackTheHeldItemAndHealth() {
        ticks(1);
        // Logging out one tick in, while the mode holds the sword and the cut health, must give
        // both back.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertEquals(List.of(20.0F, 20.0F), List.of(player.m_21233_(), player.m_21223_()));
        assertTrue(holds(0, Items.DIAMOND_SWORD));
    }

    @Test
    void kamikazeGoesOnElytraOnlyWithItsCosts() {
        Enchantment enchantment = Imagine_Byte_Mod_Forge.KAMIKAZE_ENCHANTMENT.get();
        for (Item item : List.of(Items.ELYTRA, Items.DIAMOND_CHESTPLATE)) {
            assertEquals(item == Items.ELYTRA, enchantment.m_6081_(new ItemStack(item, 1)));
            assertEquals(item == Items.ELYTRA, enchantment.canApplyAtEnchantingTable(new ItemStack(item, 1)));
        }
        assertTrue(enchantment.isAllowedOnBooks());
        assertEquals(5, enchantment.m_6586_());
        // The costs fit 10 per level for m_6183_ (10 at 1, 50 at 5) and m_6175_ 30 above it (40 at
        // 1, 60 at 3).
        assertEquals(List.of(10, 50, 40, 60), List.of(enchantment.m_6183_(1), enchantment.m_6183_(5),
                enchantment.m_6175_(1), enchantment.m_6175_(3)));
    }
}
