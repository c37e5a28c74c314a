package com.WELTANO.imagine_byte_mod_forge.event;

import net.minecraftforge.fml.common.Mod;

/**
 * Registered as an event subscriber but declares no handlers, so it adds no listeners.
 */
@Mod.EventBusSubscriber(modid = "imagine_byte_mod_forge")
public class SelfDestructHandler {
}
