// Stand-in for Minecraft's Player: inventory, food, game mode, chat and ticks.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Player extends LivingEntity {
    private final Inventory inventory;
    private final FoodData foodData = new FoodData();
    /** Host side: the chat lines the player has been sent. */
    public final List<Component> messages;
    /** Host side: the player's game mode is creative. */
    public boolean creative;

    public Player(Level level) {
        this(level, new Inventory(), new ArrayList<>());
    }

    protected Player(Level level, Inventory inventory, List<Component> messages) {
        super(level);
        this.inventory = inventory;
        this.messages = messages;
    }

    /** The main hand is the selected hotbar slot. */
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.m_8020_(inventory.f_35977_) : super.m_6844_(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            inventory.m_6836_(inventory.f_35977_, stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }

    /** m_150109_: getInventory. */
    public Inventory m_150109_() {
        return inventory;
    }

    /** m_36324_: getFoodData. */
    public FoodData m_36324_() {
        return foodData;
    }

    /** m_7500_: isCreative. */
    public boolean m_7500_() {
        return creative;
    }

    /** m_213846_: sendSystemMessage; the host keeps the line and prints it. */
    public void m_213846_(Component message) {
        messages.add(message);
        System.out.println("[chat] " + message.getString());
    }

    /** Host side: one player tick, between Forge's two PlayerTickEvents. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
