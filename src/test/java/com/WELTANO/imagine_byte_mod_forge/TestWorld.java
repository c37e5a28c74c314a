/*
 * Builds the world that each test and the example run against: a server Level with a ServerPlayer
 * in it, and a client LocalPlayer tied to that player. Helpers add mobs at given positions, make
 * one-item enchanted stacks and read the player's chat as plain strings.
 */
package com.WELTANO.imagine_byte_mod_forge;

import com.WELTANO.imagine_byte_mod_forge.client.KamikazeMusicManager;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;

/**
 * The host's part for the example and the tests: the mod loaded as a client with its integrated
 * server, and a new world with the player in it.
 */
class TestWorld {
    final Level server = new Level(false);
    final ServerPlayer player = new ServerPlayer(server);

    /**
     * Minecraft is one shared instance, so the client player, open screen and music left by an
     * earlier test are reset here.
     */
    TestWorld() throws Exception {
        ModLoader.load();
        server.addFreshEntity(player);
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(new Level(true), player);
        Minecraft.m_91087_().f_91080_ = null;
        KamikazeMusicManager.stopAllMusic();
    }

    LivingEntity mob(double x, double y, double z) {
        LivingEntity mob = new LivingEntity(server);
        mob.setPos(x, y, z);
        server.addFreshEntity(mob);
        return mob;
    }

    static ItemStack enchanted(Item item, RegistryObject<Enchantment> enchantment, int level) {
        ItemStack stack = new ItemStack(item, 1);
        stack.enchant(enchantment.get(), level);
        return stack;
    }

    List<String> chat() {
        // Messages come from the server player's list, which the client player shares.
        return player.messages.stream().map(Component::getString).toList();
    }
}
