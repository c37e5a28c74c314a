/*
 * Subscribes to the mod's event bus but declares no handler methods, so no events reach it.
 */
package com.WELTANO.imagine_byte_mod_forge.event;

import com.WELTANO.imagine_byte_mod_forge.Imagine_Byte_Mod_Forge;

import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Imagine_Byte_Mod_Forge.MOD_ID)
public class SelfDestructHandler {
}
