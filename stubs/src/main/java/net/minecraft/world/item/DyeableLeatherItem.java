// Stand-in for Minecraft 1.20.1's DyeableLeatherItem: only the members tetrawear calls.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

/**
 * An item dyed through the colour under "display" / "color" in its tag.
 */
public interface DyeableLeatherItem {
    int defaultColor = 10511680;

    /** hasCustomColor */
    default boolean m_41113_(ItemStack stack) {
        CompoundTag display = stack.m_41737_("display");
        return display != null && display.m_128441_("color");
    }

    /** getColor: the dyed colour, or leather brown. */
    default int m_41121_(ItemStack stack) {
        CompoundTag display = stack.m_41737_("display");
        return display != null && display.m_128441_("color") ? display.getInt("color") : defaultColor;
    }

    default void setColor(ItemStack stack, int color) {
        stack.getOrCreateTagElement("display").putInt("color", color);
    }
}
