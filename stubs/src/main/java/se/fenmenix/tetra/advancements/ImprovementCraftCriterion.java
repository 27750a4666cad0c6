// Stand-in for tetra's ImprovementCraftCriterion: only the members tetrawear calls.
package se.fenmenix.tetra.advancements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ToolAction;

/**
 * The advancement trigger for crafting an improvement. The stand-in has no advancements; it keeps
 * each trigger so it can be read back.
 */
public class ImprovementCraftCriterion {
    private static final List<Trigger> triggered = Collections.synchronizedList(new ArrayList<>());

    public static void trigger(ServerPlayer player, ItemStack before, ItemStack after, String schematic, String slot,
            String improvement, int level, ToolAction tool, int toolLevel) {
        triggered.add(new Trigger(player, before, after, schematic, slot, improvement, level, tool, toolLevel));
    }

    public record Trigger(ServerPlayer player, ItemStack before, ItemStack after, String schematic, String slot,
            String improvement, int level, ToolAction tool, int toolLevel) {
    }
}
