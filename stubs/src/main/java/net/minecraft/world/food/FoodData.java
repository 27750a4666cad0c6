// Stand-in for Minecraft 1.20.1's FoodData: only the members tetrawear calls.
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

/**
 * Food level (0..20), saturation and exhaustion. Every 4 points of exhaustion cost one point of
 * saturation, or of food once saturation is gone. (No natural healing or starving here.)
 */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5;
    private float exhaustionLevel;

    /** getFoodLevel */
    public int m_38702_() {
        return foodLevel;
    }

    /** addExhaustion, up to 40 */
    public void m_38703_(float exhaustion) {
        exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40);
    }

    public float getExhaustionLevel() {
        return exhaustionLevel;
    }

    /** getSaturationLevel */
    public float m_38722_() {
        return saturationLevel;
    }

    /** setSaturation */
    public void m_38717_(float saturation) {
        saturationLevel = saturation;
    }

    /** Eating: food goes up to 20, saturation up to the food level. */
    public void eat(FoodProperties food) {
        foodLevel = Math.min(foodLevel + food.nutrition(), 20);
        saturationLevel = Math.min(saturationLevel + food.nutrition() * food.saturationModifier() * 2, foodLevel);
    }

    public void tick(Player player) {
        if (exhaustionLevel > 4) {
            exhaustionLevel -= 4;
            if (saturationLevel > 0) {
                saturationLevel = Math.max(saturationLevel - 1, 0);
            } else {
                foodLevel = Math.max(foodLevel - 1, 0);
            }
        }
    }
}
