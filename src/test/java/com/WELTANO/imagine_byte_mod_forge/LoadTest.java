/*
 * Loads the mod once for the whole class and checks what loading registers: the two enchantments
 * by registry name, the COMMON config spec with its two bounded values, the network channel with
 * its one message, and the key mapping. A second test checks that each translation key the code
 * names has text behind it.
 */
package com.WELTANO.imagine_byte_mod_forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.WELTANO.imagine_byte_mod_forge.client.ModKeyBinds;
import com.WELTANO.imagine_byte_mod_forge.enchantment.KamikazeEnchantment;
import com.WELTANO.imagine_byte_mod_forge.enchantment.SelfDestructEnchantment;
import com.WELTANO.imagine_byte_mod_forge.network.SelfDestructPacket;
import com.WELTANO.imagine_byte_mod_forge.util.ModConstants;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.simple.IndexedMessageCodec;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LoadTest {
    @BeforeAll
    static void load() throws Exception {
        // @BeforeAll runs once, so both tests see the same loaded state.
        ModLoader.load();
    }

    @Test
    void loadingRegistersEnchantmentsConfigMessageAndKey() {
        Enchantment selfDestruct = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("imagine_byte_mod_forge", "self_destruct"));
        Enchantment kamikaze = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("imagine_byte_mod_forge", "kamikaze"));
        assertInstanceOf(SelfDestructEnchantment.class, selfDestruct);
        assertEquals(Enchantment.Rarity.RARE, selfDestruct.getRarity());
        assertInstanceOf(KamikazeEnchantment.class, kamikaze);
        assertEquals(Enchantment.Rarity.UNCOMMON, kamikaze.getRarity());

        ForgeConfigSpec spec = (ForgeConfigSpec) ModLoadingContext.get().configs.get(ModConfig.Type.COMMON);
        assertSame(Config.SPEC, spec);
        // Index 0 must be the radius and index 1 the multiplier, so reordering the definitions in
        // Config breaks this test.
        ForgeConfigSpec.ConfigValue<?> radius = spec.values.get(0);
        ForgeConfigSpec.ConfigValue<?> multiplier = spec.values.get(1);
        assertEquals(List.of("Imagine Byte Mod 配置", "同归于尽附魔", "selfDestructRadius"), radius.path);
        assertEquals(List.of(3, 1, 10), List.of(radius.get(), radius.min, radius.max));
        assertEquals(List.of("Imagine Byte Mod 配置", "神风敢死队附魔", "kamikazeExplosionMultiplier"), multiplier.path);
        assertEquals(List.of(1.0, 0.1, 5.0), List.of(multiplier.get(), multiplier.min, multiplier.max));

        assertEquals(new ResourceLocation("imagine_byte_mod_forge", "main"), Imagine_Byte_Mod_Forge.CHANNEL.name);
        // SelfDestructPacket must be message 0 and may travel only from client to server.
        IndexedMessageCodec.MessageHandler<?> message = Imagine_Byte_Mod_Forge.CHANNEL.messages.get(0);
        assertEquals(SelfDestructPacket.class, message.messageType);
        assertEquals(Optional.of(NetworkDirection.PLAY_TO_SERVER), message.networkDirection);

        KeyMapping key = ModKeyBinds.selfDestructKey;
        assertNotNull(key);
        // The key must also be listed in options.keyMappings, the client's controls list.
        assertTrue(Minecraft.m_91087_().options.keyMappings.contains(key));
        assertEquals(List.of("key.imagine_byte_mod_forge.self_destruct", GLFW.GLFW_KEY_M, "key.category.imagine_byte_mod_forge"),
                List.of(key.getName(), key.getDefaultKey(), key.getCategory()));
    }

    @Test
    void everyKeyTheCodeNamesReadsAsText() throws Exception {
        // Four fixed keys come first: the key mapping's name and category and the two enchantment
        // names.
        List<String> keys = new ArrayList<>(List.of(ModKeyBinds.SELF_DESTRUCT, ModKeyBinds.CATEGORY,
                "enchantment.imagine_byte_mod_forge.self_destruct", "enchantment.imagine_byte_mod_forge.kamikaze"));
        // getFields yields public fields and get(null) reads them as static; each whose name
        // starts with MSG_ is cast to a String key.
        for (Field field : ModConstants.class.getFields()) {
            if (field.getName().startsWith("MSG_")) keys.add((String) field.get(null));
        }
        // 13 means nine MSG_ constants besides the four fixed keys, so adding or removing one
        // needs this count changed.
        assertEquals(13, keys.size());
        for (String key : keys) {
            // A key with no translation reads back as the key itself, which is what
            // assertNotEquals rejects.
            assertNotEquals(key, Component.m_237110_(key).getString());
        }
    }
}
