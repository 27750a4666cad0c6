// Stand-in for Minecraft 1.20.1's DyeableArmorItem: only the members tetrawear calls.
package net.minecraft.world.item;

/**
 * Leather armor, which can be dyed.
 */
public class DyeableArmorItem extends ArmorItem implements DyeableLeatherItem {
    public DyeableArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(material, type, properties);
    }
}
