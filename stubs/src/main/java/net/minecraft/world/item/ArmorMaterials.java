// Stand-in for Minecraft 1.20.1's ArmorMaterials: only the members tetrawear calls.
package net.minecraft.world.item;

import java.util.Locale;

import javax.annotation.Nullable;

/**
 * The vanilla armor materials. Defense is given for boots, leggings, chestplate, helmet.
 */
public enum ArmorMaterials implements ArmorMaterial {
    LEATHER(5, new int[] { 1, 2, 3, 1 }, 0, 0),
    CHAIN(15, new int[] { 1, 4, 5, 2 }, 0, 0),
    IRON(15, new int[] { 2, 5, 6, 2 }, 0, 0),
    GOLD(7, new int[] { 1, 3, 5, 2 }, 0, 0),
    DIAMOND(33, new int[] { 3, 6, 8, 3 }, 2, 0),
    TURTLE(25, new int[] { 2, 5, 6, 2 }, 0, 0),
    NETHERITE(37, new int[] { 3, 6, 8, 3 }, 3, 0.1f);

    /** The materials by name ("iron", "netherite" ...), as the codec reads them. */
    public static final ByName f_265935_ = new ByName();

    private static final int[] healthPerType = { 13, 15, 16, 11 };

    private final int durabilityMultiplier;
    private final int[] defense;
    private final float toughness;
    private final float knockbackResistance;

    ArmorMaterials(int durabilityMultiplier, int[] defense, float toughness, float knockbackResistance) {
        this.durabilityMultiplier = durabilityMultiplier;
        this.defense = defense;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
    }

    private static int index(ArmorItem.Type type) {
        return type.getSlot().getIndex();
    }

    @Override
    public int getDurabilityForType(ArmorItem.Type type) {
        return healthPerType[index(type)] * durabilityMultiplier;
    }

    @Override
    public int getDefenseForType(ArmorItem.Type type) {
        return defense[index(type)];
    }

    @Override
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    @Override
    public float getToughness() {
        return toughness;
    }

    @Override
    public float getKnockbackResistance() {
        return knockbackResistance;
    }

    public static class ByName {
        /** byName: null for an unknown (or null) name. */
        @Nullable
        public ArmorMaterials m_216455_(@Nullable String name) {
            for (ArmorMaterials material : values()) {
                if (material.getName().equals(name)) {
                    return material;
                }
            }
            return null;
        }

        /** byName with a fallback for an unknown name. */
        public ArmorMaterials m_262792_(@Nullable String name, ArmorMaterials fallback) {
            ArmorMaterials material = m_216455_(name);
            return material != null ? material : fallback;
        }
    }
}
