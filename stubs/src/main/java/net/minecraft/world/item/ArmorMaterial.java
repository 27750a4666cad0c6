// Stand-in for Minecraft 1.20.1's ArmorMaterial: only the members tetrawear calls.
package net.minecraft.world.item;

/**
 * What a kind of armor is made of: durability, defense and toughness per piece.
 */
public interface ArmorMaterial {
    int getDurabilityForType(ArmorItem.Type type);

    int getDefenseForType(ArmorItem.Type type);

    String getName();

    float getToughness();

    float getKnockbackResistance();
}
