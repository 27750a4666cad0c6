// Stand-in for Minecraft 1.20.1's FoodProperties: only the members tetrawear calls.
package net.minecraft.world.food;

/**
 * What eating an item gives.
 */
public record FoodProperties(int nutrition, float saturationModifier) {
}
