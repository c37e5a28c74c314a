/*
 * Builds the mod's common configuration spec once, in a static block: an outer section holds two
 * nested sections, and each nested section defines one range-checked value. Every push is paired
 * with a pop, so the builder is back at the root when SPEC is built last. The main mod class
 * registers SPEC as a COMMON config.
 */
package com.WELTANO.imagine_byte_mod_forge;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;

/**
 * 模组配置文件
 * <p>
 * 使用 Forge 的配置系统，允许服主调整游戏机制。
 * </p>
 */
@Mod.EventBusSubscriber(modid = Imagine_Byte_Mod_Forge.MOD_ID)
public class Config {
    
    // 配置构建器
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    
    // ==================== 同归于尽附魔配置 ====================
    
    /** 同归于尽爆炸半径 */
    public static final ForgeConfigSpec.ConfigValue<Integer> SELF_DESTRUCT_RADIUS;

    // ==================== 神风敢死队附魔配置 ====================
    
    /** 神风敢死队爆炸威力倍数 */
    public static final ForgeConfigSpec.ConfigValue<Double> KAMIKAZE_EXPLOSION_MULTIPLIER;

    // ==================== 初始化配置 ====================
    
    static {
        BUILDER.push("Imagine Byte Mod 配置");
        // 同归于尽附魔配置
        BUILDER.push("同归于尽附魔");
        // The key sits under both pushed section names, so in the config file it appears two
        // levels deep.
        SELF_DESTRUCT_RADIUS = BUILDER
                .comment("同归于尽的爆炸半径 (默认: 3)")
                .defineInRange("selfDestructRadius", 3, 1, 10);
        BUILDER.pop();
        
        // 神风敢死队附魔配置
        BUILDER.push("神风敢死队附魔");
        KAMIKAZE_EXPLOSION_MULTIPLIER = BUILDER
                .comment("爆炸威力乘数 (默认: 1.0)")
                .defineInRange("kamikazeExplosionMultiplier", 1.0, 0.1, 5.0);
        BUILDER.pop();

        // This closes the outermost section, so no section is left open when the spec is built
        // below.
        BUILDER.pop(); // 主模组配置
        
        SPEC = BUILDER.build();
    }
}
