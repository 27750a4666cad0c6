// Stand-in for Minecraft 1.20.1's BlockHitResult: only the members tetrawear calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * A hit on a face of a block (nothing here reads the face or position back).
 */
public class BlockHitResult extends HitResult {
    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        super(location);
    }

    @Override
    public Type m_6662_() {
        return Type.BLOCK;
    }
}
