// Stand-in for Minecraft's FoodData: hunger and saturation.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    /** m_38702_: getFoodLevel. */
    public int m_38702_() {
        return foodLevel;
    }

    /** m_38705_: setFoodLevel. */
    public void m_38705_(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    /** m_38717_: setSaturation. */
    public void m_38717_(float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }
}
