/*
 * Checks the Self Destruct key path end to end: a weapon goes in the main hand, M is pressed on
 * the client, and the test reads which mobs died, the weapon's damage value and the chat lines the
 * player got. The mobs are near at (1, 1, -1), corner at (3.5, 3.5, 3.5) and far at (5, 0, 0). The
 * last test checks the enchantment's item rules and costs.
 */
package com.WELTANO.imagine_byte_mod_forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.WELTANO.imagine_byte_mod_forge.network.SelfDestructPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class SelfDestructTest {
    private TestWorld world;
    private LivingEntity near;
    private LivingEntity corner;
    private LivingEntity far;

    @BeforeEach
    void setUp() throws Exception {
        world = new TestWorld();
        near = world.mob(1, 1, -1);
        corner = world.mob(3.5, 3.5, 3.5);
        far = world.mob(5, 0, 0);
    }

    /**
     * Level 0 gives an unenchanted stack, for the warning case.
     */
    private ItemStack hold(Item item, int level) {
        ItemStack stack = level > 0
                ? TestWorld.enchanted(item, Imagine_Byte_Mod_Forge.SELF_DESTRUCT_ENCHANTMENT, level) : new ItemStack(item, 1);
        world.player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        return stack;
    }

    private static void pressKey() {
        Minecraft.m_91087_().keyPress(GLFW.GLFW_KEY_M);
    }

    @Test
    void keyKillsEveryMobInTheCubeAndChargesDurability() {
        ItemStack sword = hold(Items.DIAMOND_SWORD, 3);
        pressKey();
        assertFalse(near.m_6084_());
        // corner lies about 6.06 blocks away in a straight line yet dies, while far at 5 lives, so
        // level 3 reaches per axis, somewhere between 3.5 and 5.
        assertFalse(corner.m_6084_());
        assertTrue(far.m_6084_());
        assertTrue(world.player.m_6084_());
        assertSame(world.player, corner.getLastDamageSource().getEntity());
        // Level 3 costs 5 durability, reported before the hit count.
        assertEquals(5, sword.m_41773_());
        assertEquals(List.of("Self-destruct used 5 durability.", "Self-destruct! 2 creatures were hit."), world.chat());
    }

    @Test
    void withoutTheEnchantmentTheClientWarnsAndTheServerDoesNothing() {
        ItemStack sword = hold(Items.DIAMOND_SWORD, 0);
        pressKey();
        assertEquals(List.of("You need a Self Destruct weapon in your main hand."), world.chat());
        // Sending the packet directly skips the client check; the server must refuse as well,
        // adding no chat line and charging no durability.
        Imagine_Byte_Mod_Forge.CHANNEL.sendToServer(new SelfDestructPacket());
        assertEquals(1, world.chat().size());
        assertTrue(near.m_6084_());
        assertEquals(0, sword.m_41773_());
    }

    @Test
    void nothingHappensWithAScreenOpenOrWithoutPlayer() {
        hold(Items.DIAMOND_SWORD, 3);
        Minecraft.m_91087_().f_91080_ = new Screen();
        pressKey();
        // The screen is cleared before the second press, so that press tests only the missing
        // client player.
        Minecraft.m_91087_().f_91080_ = null;
        Minecraft.m_91087_().f_91074_ = null;
        pressKey();
        assertEquals(List.of(), world.chat());
        assertTrue(near.m_6084_());
    }

    @Test
    void creativeCostsNoDurability() {
        world.player.creative = true;
        ItemStack sword = hold(Items.DIAMOND_SWORD, 1);
        pressKey();
        assertEquals(0, sword.m_41773_());
        assertFalse(near.m_6084_());
        // Level 1 reaches near at 1 per axis but not corner at 3.5.
        assertTrue(corner.m_6084_());
        assertEquals(List.of("Creative mode: no durability used.", "Self-destruct! 1 creatures were hit."), world.chat());
    }

    @Test
    void notEnoughDurabilityStopsWithCostAndRemaining() {
        ItemStack sword = hold(Items.DIAMOND_SWORD, 3);
        // With damage 1557, the message's "4 left" implies a maximum of 1561, so a cost of 5 would
        // overrun and nothing happens.
        sword.m_41721_(1557);
        pressKey();
        assertEquals(List.of("Not enough durability to self-destruct: it costs 5, 4 left."), world.chat());
        assertEquals(1557, sword.m_41773_());
        assertTrue(near.m_6084_());
    }

    @Test
    void weaponUsedUpExactlyIsRemoved() {
        // On an axe at damage 1556, the cost of 5 uses up exactly the rest, so the main hand ends
        // empty.
        hold(Items.DIAMOND_AXE, 3).m_41721_(1556);
        pressKey();
        assertTrue(world.player.m_21205_().m_41619_());
        assertFalse(near.m_6084_());
        assertEquals(List.of("Self-destruct used 5 durability.", "Your weapon was destroyed!",
                "Self-destruct! 2 creatures were hit."), world.chat());
    }

    @Test
    void weaponWithoutDurabilityStillSelfDestructs() {
        // Items.STICK has no durability, yet level 1 still kills near.
        hold(Items.STICK, 1);
        pressKey();
        assertFalse(near.m_6084_());
        assertEquals(List.of("This weapon has no durability to use.", "Self-destruct! 1 creatures were hit."), world.chat());
    }

    @Test
    void selfDestructGoesOnSwordsAndAxesWithItsCosts() {
        Enchantment enchantment = Imagine_Byte_Mod_Forge.SELF_DESTRUCT_ENCHANTMENT.get();
        for (Item item : List.of(Items.DIAMOND_SWORD, Items.DIAMOND_AXE, Items.ELYTRA)) {
            boolean weapon = item != Items.ELYTRA;
            assertEquals(weapon, enchantment.m_6081_(new ItemStack(item, 1)));
            assertEquals(weapon, enchantment.canApplyAtEnchantingTable(new ItemStack(item, 1)));
        }
        assertTrue(enchantment.isAllowedOnBooks());
        assertEquals(5, enchantment.m_6586_());
        // The costs fit 9 per level for m_6183_ (15 to 51 over four levels) and 10 per level for
        // m_6175_ (61 to 81 over two).
        assertEquals(List.of(15, 51, 61, 81), List.of(enchantment.m_6183_(1), enchantment.m_6183_(5),
                enchantment.m_6175_(1), enchantment.m_6175_(3)));
        assertEquals(List.of(false, true, true), List.of(enchantment.m_6591_(), enchantment.m_6594_(), enchantment.m_6592_()));
    }
}
