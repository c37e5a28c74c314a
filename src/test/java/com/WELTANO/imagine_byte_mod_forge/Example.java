/*
 * Drives both enchantments from main against a TestWorld and prints what happened, asserting
 * nothing. A Self Destruct III sword goes in the main hand and a client press of M sets it off.
 * Then a Kamikaze II elytra is worn, the player glides through ticks, and a zombie's hit is dealt
 * to the player. Each printf reads its values back from the player, the mobs, the sword and the
 * client's sound manager.
 */
package com.WELTANO.imagine_byte_mod_forge;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.lwjgl.glfw.GLFW;

/**
 * Plays both enchantments once on the stand-in host: loads the mod, then self-destructs with a
 * sword and glides into a hit with a Kamikaze elytra.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        TestWorld world = new TestWorld();
        ServerPlayer player = world.player;
        // Each of the three near mobs lies within 4 blocks along every axis, (0, -2, -4) being the
        // farthest, while the fourth lies 20 blocks out on x.
        List<LivingEntity> near = List.of(world.mob(2, 0, 1), world.mob(-3, 1, 2), world.mob(0, -2, -4));
        LivingEntity far = world.mob(20, 0, 0);

        System.out.println("== Diamond sword with Self Destruct III in hand, M pressed ==");
        ItemStack sword = TestWorld.enchanted(Items.DIAMOND_SWORD, Imagine_Byte_Mod_Forge.SELF_DESTRUCT_ENCHANTMENT, 3);
        player.setItemSlot(EquipmentSlot.MAINHAND, sword);
        Minecraft.m_91087_().keyPress(GLFW.GLFW_KEY_M);
        System.out.printf("mobs within 4 blocks dead: %d of %d; mob 20 blocks away alive: %b; sword damage %d of %d%n",
                near.stream().filter(mob -> !mob.m_6084_()).count(), near.size(), far.m_6084_(),
                sword.m_41773_(), sword.m_41776_());

        System.out.println("== Elytra with Kamikaze II, gliding ==");
        LivingEntity zombie = world.mob(4, 0, 0);
        player.setItemSlot(EquipmentSlot.CHEST, TestWorld.enchanted(Items.ELYTRA, Imagine_Byte_Mod_Forge.KAMIKAZE_ENCHANTMENT, 2));
        player.startFallFlying();
        // Each of the three rounds ticks both the server player and the client, so handling on
        // both sides gets to run.
        for (int tick = 0; tick < 3; tick++) {
            player.tick();
            Minecraft.m_91087_().tick();
        }
        System.out.printf("firework rocket in hand: %b; health %.0f of %.0f; music playing: %s%n",
                player.m_21205_().m_150930_(Items.f_42688_), player.m_21223_(), player.m_21233_(),
                Minecraft.m_91087_().m_91106_().playing.stream().map(sound -> sound.getLocation().toString()).toList());
        System.out.println("a zombie 4 blocks away hits the player");
        player.m_6469_(player.m_269291_().mobAttack(zombie), 3.0F);
        System.out.printf("player alive: %b; sword back in hand: %b; zombie health %.1f, pushed %.2f blocks/tick; music playing: %d%n",
                player.m_6084_(), player.m_21205_().m_150930_(Items.DIAMOND_SWORD), zombie.m_21223_(), zombie.getDeltaMovement().x,
                Minecraft.m_91087_().m_91106_().playing.size());
    }
}
