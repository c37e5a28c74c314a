package com.WELTANO.imagine_byte_mod_forge.client;

import com.WELTANO.imagine_byte_mod_forge.Imagine_Byte_Mod_Forge;

import net.minecraftforge.fml.common.Mod;

/**
 * 客户端事件处理器
 */
@Mod.EventBusSubscriber(modid = Imagine_Byte_Mod_Forge.MOD_ID)
public class ClientEventHandler {
}
