// Stand-in for Minecraft 1.20.1's BlockState: only the members tetrawear calls.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.Objects;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.registries.ForgeRegistries;

import standin.Tags;

/**
 * One state of a block: the block and a value for each of its properties.
 */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    /** is */
    public boolean m_60713_(Block block) {
        return this.block == block;
    }

    /** is: the block is in the tag. */
    public boolean m_204336_(TagKey<Block> tag) {
        return Tags.contains(tag, ForgeRegistries.BLOCKS.getKey(block));
    }

    /** getFluidState */
    public FluidState m_60819_() {
        return block.getFluidState(this);
    }

    /** canBeReplaced: placing a block here may overwrite this one (air, water). */
    public boolean m_247087_() {
        return block.properties.replaceable;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return (T) values.get(property);
    }

    /** setValue: the state of the same block with the property at the value. */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        for (BlockState state : block.getStateDefinition().getPossibleStates()) {
            boolean same = true;
            for (Map.Entry<Property<?>, Comparable<?>> entry : values.entrySet()) {
                Object wanted = entry.getKey() == property ? value : entry.getValue();
                if (!Objects.equals(state.values.get(entry.getKey()), wanted)) {
                    same = false;
                    break;
                }
            }
            if (same) {
                return state;
            }
        }
        throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
    }

    @Override
    public String toString() {
        return "Block{" + block + "}" + (values.isEmpty() ? "" : values);
    }
}
