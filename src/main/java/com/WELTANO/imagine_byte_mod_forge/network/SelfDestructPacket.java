/*
 * Handles an empty client request on the server by reading the level of the mod's self-destruct
 * enchantment on the item from m_21205_. It charges a durability cost of two plus that level and
 * then deals maximal damage to other entities inside a cube around the player. The packet has no
 * fields, so the constructors, encode and decode do nothing. All real work is queued through
 * enqueueWork and uses only the sending player's state.
 */
package com.WELTANO.imagine_byte_mod_forge.network;

import com.WELTANO.imagine_byte_mod_forge.Imagine_Byte_Mod_Forge;
import com.WELTANO.imagine_byte_mod_forge.util.ModConstants;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

/**
 * 自毁武器数据包
 * 从客户端发送到服务端，请求执行自毁操作
 */
public class SelfDestructPacket {

    public SelfDestructPacket() {
        // 空构造函数
    }

    public SelfDestructPacket(FriendlyByteBuf buffer) {
        // 无需读取数据
    }

    public void encode(FriendlyByteBuf buffer) {
        // 无需写入数据
    }

    /**
     * Returns a fresh instance without reading the buffer, which matches encode writing nothing.
     */
    public static SelfDestructPacket decode(FriendlyByteBuf buffer) {
        return new SelfDestructPacket();
    }

    public static void handle(SelfDestructPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // With no sending player there is no item or position to work from, so the request is
            // dropped.
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // 获取玩家主手物品
            ItemStack heldItem = player.m_21205_();

            // 检查是否装备了正确的附魔
            int enchantmentLevel = EnchantmentHelper.m_44843_(
                    Imagine_Byte_Mod_Forge.SELF_DESTRUCT_ENCHANTMENT.get(),
                    heldItem
            );

            // A level of zero means the enchantment is absent, and the request ends silently, with
            // no chat message, unlike the insufficient-durability branch.
            if (enchantmentLevel <= 0) {
                return; // 没有装备附魔，不执行任何操作
            }

            // 计算消耗的耐久（自毁耐久消耗 = 2 + 附魔等级）
            int durabilityCost = 2 + enchantmentLevel;

            // 处理耐久消耗
            boolean canDestruct = false;

            // Three branches decide canDestruct: the m_7500_ case and the final else never change
            // the item, and only the middle branch spends durability and can end the request
            // early.
            if (player.m_7500_()) {
                // 创造模式：无限耐久，不检查
                canDestruct = true;
                player.m_213846_(ModConstants.getTranslated(ModConstants.MSG_CREATIVE_NO_DURABILITY));
            } else if (heldItem.m_41763_()) {
                // 有耐久的武器
                int currentDamage = heldItem.m_41773_();
                int maxDamage = heldItem.m_41776_();

                // With level 2 the cost is 4, so damage 60 of a maximum of 62 gives 64, which is
                // over 62. The player is told cost 4 and remaining 2, and no entity is hit. A sum
                // exactly equal to the maximum still passes.
                if (currentDamage + durabilityCost > maxDamage) {
                    // 耐久不足，提示玩家无法自毁
                    int remaining = maxDamage - currentDamage;
                    player.m_213846_(ModConstants.getTranslated(ModConstants.MSG_DURABILITY_INSUFFICIENT, durabilityCost, remaining));
                    return;
                }

                // 消耗耐久
                canDestruct = true;
                // Durability is spent before any entity is hit. New damage can reach maxDamage
                // only when the sum equals it exactly, and then the item is treated as broken, yet
                // the blast below still runs.
                heldItem.m_41721_(currentDamage + durabilityCost);

                // 提示玩家消耗的耐久
                player.m_213846_(ModConstants.getTranslated(ModConstants.MSG_DURABILITY_CONSUMED, durabilityCost));

                // 检查是否彻底损坏
                if (heldItem.m_41773_() >= maxDamage) {
                    // 武器彻底损坏，移除物品并广播损坏事件
                    heldItem.m_41774_(1);
                    player.m_21166_(EquipmentSlot.MAINHAND);
                    player.m_213846_(ModConstants.getTranslated(ModConstants.MSG_WEAPON_DESTROYED));
                }
            } else {
                // 无耐久的武器（如无敌武器），可以正常自毁
                canDestruct = true;
                player.m_213846_(ModConstants.getTranslated(ModConstants.MSG_INDESTRUCTIBLE_NO_DURABILITY));
            }

            // 执行自毁（如果允许）
            if (canDestruct) {
                // 自毁范围 = 2 + 附魔等级 - 1（方块）
                float radius = 2.0F + (enchantmentLevel - 1);

                // 获取范围内的所有生物实体
                AABB area = new AABB(
                        player.m_20185_() - radius, player.m_20186_() - radius, player.m_20189_() - radius,
                        player.m_20185_() + radius, player.m_20186_() + radius, player.m_20189_() + radius
                );

                // The radius is one plus the level, so level 1 gives 2.0 and level 3 gives 4.0.
                // The box reaches that far on each axis from the player, and the predicate leaves
                // out the player.
                List<LivingEntity> entities = player.m_9236_().m_6443_(
                        LivingEntity.class,
                        area,
                        entity -> entity != player // 不击杀自己
                );

                int killCount = 0;
                for (LivingEntity entity : entities) {
                    // Only entities passing m_6084_ take Float.MAX_VALUE damage from a source tied
                    // to the player, so killCount counts hits rather than confirmed deaths.
                    if (entity.m_6084_()) {
                        entity.m_6469_(player.m_269291_().m_269075_(player), Float.MAX_VALUE);
                        killCount++;
                    }
                }

                // 发送自毁成功消息
                player.m_213846_(ModConstants.getTranslated(ModConstants.MSG_SELF_DESTRUCT_SUCCESS, killCount, ""));
            }
        });

        // Marked handled right after queueing, before the queued work has run.
        context.setPacketHandled(true);
    }
}
