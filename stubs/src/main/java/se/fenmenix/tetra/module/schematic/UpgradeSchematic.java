// Stand-in for tetra's UpgradeSchematic: only the members tetrawear calls.
package se.fenmenix.tetra.module.schematic;

import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ToolAction;

import se.fenmenix.tetra.module.data.GlyphData;

/**
 * A workbench action on a slot of a modular item, taking material stacks.
 */
public interface UpgradeSchematic {

    String getKey();

    String getName();

    String[] getSources();

    String getDescription(ItemStack itemStack);

    int getNumMaterialSlots();

    String getSlotName(ItemStack itemStack, int index);

    ItemStack[] getSlotPlaceholders(ItemStack itemStack, int index);

    int getRequiredQuantity(ItemStack itemStack, int index, ItemStack materialStack);

    boolean acceptsMaterial(ItemStack itemStack, String itemSlot, int index, ItemStack materialStack);

    boolean isMaterialsValid(ItemStack itemStack, String itemSlot, ItemStack[] materials);

    boolean isRelevant(ItemStack itemStack);

    boolean isApplicableForSlot(String slot, ItemStack targetStack);

    boolean canApplyUpgrade(Player player, ItemStack itemStack, ItemStack[] materials, String slot,
            Map<ToolAction, Integer> availableTools);

    boolean isIntegrityViolation(Player player, ItemStack itemStack, ItemStack[] materials, String slot);

    /** The upgraded copy; materials are shrunk when consumeMaterials is set. */
    ItemStack applyUpgrade(ItemStack itemStack, ItemStack[] materials, boolean consumeMaterials, String slot, Player player);

    boolean checkTools(ItemStack targetStack, ItemStack[] materials, Map<ToolAction, Integer> availableTools);

    Map<ToolAction, Integer> getRequiredToolLevels(ItemStack targetStack, ItemStack[] materials);

    SchematicType getType();

    GlyphData getGlyph();

    OutcomePreview[] getPreviews(ItemStack targetStack, String slot);
}
