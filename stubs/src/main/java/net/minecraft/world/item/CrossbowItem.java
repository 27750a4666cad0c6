// Stand-in for Minecraft 1.20.1's CrossbowItem: only the members tetrawear calls.
package net.minecraft.world.item;

/**
 * A crossbow: charged by a use of 28 ticks.
 */
public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack) {
        return 28;
    }
}
