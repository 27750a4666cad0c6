// Stand-in for Minecraft 1.20.1's BowItem: only the members tetrawear calls.
package net.minecraft.world.item;

/**
 * A bow: drawn for as long as the use key is held.
 */
public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack) {
        return 72000;
    }
}
