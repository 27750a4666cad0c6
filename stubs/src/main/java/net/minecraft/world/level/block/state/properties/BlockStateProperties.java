// Stand-in for Minecraft 1.20.1's BlockStateProperties: only the members tetrawear calls.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    /** waterlogged */
    public static final BooleanProperty f_61362_ = BooleanProperty.create("waterlogged");
}
