// Stand-in for tetra's RepairSchematic: only the members tetrawear calls.
package se.fenmenix.tetra.module.schematic;

import java.util.Collections;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ToolAction;

import se.fenmenix.tetra.items.modular.IModularItem;
import se.fenmenix.tetra.module.data.GlyphData;

/**
 * Repair of a modular item, one per item. Repair materials come from tetra's module data, which
 * the stand-in does not carry, so no material is accepted and applying it changes nothing.
 */
public class RepairSchematic implements UpgradeSchematic {
    private static final GlyphData glyph = new GlyphData(new ResourceLocation("tetra", "textures/gui/glyphs.png"), 0, 52);

    private final IModularItem item;
    private final String identifier;

    public RepairSchematic(IModularItem item, String identifier) {
        this.item = item;
        this.identifier = identifier;
    }

    @Override
    public String getKey() {
        return "repair/" + identifier;
    }

    @Override
    public String getName() {
        // The name and description are fixed English text here, where tetra takes them from its
        // translations.
        return "Repair";
    }

    @Override
    public String[] getSources() {
        return new String[] { "tetra" };
    }

    @Override
    public String getDescription(ItemStack itemStack) {
        return "Repairs the item";
    }

    @Override
    public int getNumMaterialSlots() {
        return 1;
    }

    @Override
    public String getSlotName(ItemStack itemStack, int index) {
        return "Material";
    }

    @Override
    public ItemStack[] getSlotPlaceholders(ItemStack itemStack, int index) {
        return new ItemStack[0];
    }

    @Override
    public int getRequiredQuantity(ItemStack itemStack, int index, ItemStack materialStack) {
        return 1;
    }

    @Override
    public boolean acceptsMaterial(ItemStack itemStack, String itemSlot, int index, ItemStack materialStack) {
        return false;
    }

    @Override
    public boolean isMaterialsValid(ItemStack itemStack, String itemSlot, ItemStack[] materials) {
        return false;
    }

    @Override
    public boolean isRelevant(ItemStack itemStack) {
        return item.getClass().isInstance(itemStack.m_41720_());
    }

    @Override
    public boolean isApplicableForSlot(String slot, ItemStack targetStack) {
        return isRelevant(targetStack) && item.getModuleFromSlot(targetStack, slot) != null;
    }

    @Override
    public boolean canApplyUpgrade(Player player, ItemStack itemStack, ItemStack[] materials, String slot,
            Map<ToolAction, Integer> availableTools) {
        return isMaterialsValid(itemStack, slot, materials);
    }

    @Override
    public boolean isIntegrityViolation(Player player, ItemStack itemStack, ItemStack[] materials, String slot) {
        return false;
    }

    @Override
    public ItemStack applyUpgrade(ItemStack itemStack, ItemStack[] materials, boolean consumeMaterials, String slot,
            Player player) {
        // consumeMaterials is ignored, so no material stack is shrunk. The copy keeps the
        // durability it had, where tetra's repair restores durability and uses up the material.
        return itemStack.m_41777_();
    }

    @Override
    public boolean checkTools(ItemStack targetStack, ItemStack[] materials, Map<ToolAction, Integer> availableTools) {
        return true;
    }

    @Override
    public Map<ToolAction, Integer> getRequiredToolLevels(ItemStack targetStack, ItemStack[] materials) {
        return Collections.emptyMap();
    }

    @Override
    public SchematicType getType() {
        return SchematicType.other;
    }

    @Override
    public GlyphData getGlyph() {
        return glyph;
    }

    @Override
    public OutcomePreview[] getPreviews(ItemStack targetStack, String slot) {
        return new OutcomePreview[0];
    }
}
