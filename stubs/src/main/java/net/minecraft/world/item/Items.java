// Stand-in for Minecraft 1.20.1's Items: only the members tetrawear calls.
package net.minecraft.world.item;

import net.minecraft.world.food.FoodProperties;

/**
 * The vanilla items the stand-in host offers; standin.Game registers them under their minecraft
 * ids (with the trim templates and trim materials, which are plain items).
 */
public class Items {
    public static final Item AIR = new Item(new Item.Properties());
    public static final Item BOW = new BowItem(new Item.Properties().durability(384));
    public static final Item CROSSBOW = new CrossbowItem(new Item.Properties().durability(465));
    public static final Item SHIELD = new ShieldItem(new Item.Properties().durability(336));
    public static final Item APPLE = new Item(new Item.Properties().food(new FoodProperties(4, 0.3f)));
    public static final Item LEATHER_HELMET = new DyeableArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.HELMET, new Item.Properties());
    public static final Item IRON_HELMET = new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.HELMET, new Item.Properties());
}
