/*
 * Tests the trim upgrade schematic for the modular helmet, using a helmet with a lining and a
 * cover module. Applying with a smithing template followed by a trim material puts the trim on the
 * result for the cover slot and takes one of each material, while the passed-in helmet stays
 * untrimmed. Swapped materials, a null player and the lining slot each give an untrimmed stack and
 * consume nothing. A call with consume set to false still trims but keeps the materials.
 */
package se.fenmenix.tetrawear.trim;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.armortrim.ArmorTrim;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import se.fenmenix.tetra.module.ItemModuleMajor;
import se.fenmenix.tetra.module.SchematicRegistry;
import se.fenmenix.tetra.module.data.VariantData;
import se.fenmenix.tetra.module.schematic.UpgradeSchematic;
import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.item.ModularHelmetArmor;

class ApplyTrimSchematicTest {
    static {
        TestWorld.load();
    }

    /**
     * The schematic is looked up by "armor/trim/" followed by the helmet's identifier.
     */
    private final UpgradeSchematic schematic = SchematicRegistry.instance.getSchematic("armor/trim/" + ModularHelmetArmor.identifier);
    private final ServerPlayer player = TestWorld.freshPlayer();
    /**
     * The trim registries are read through the player's level.
     */
    private final RegistryAccess registry = player.m_9236_().m_9598_();
    private final ItemStack helmet = TestWorld.modular(ModularHelmetArmor.instance.get(), ModularHelmetArmor.liningKey, new VariantData("v"));
    /**
     * The cover module, used to read the trim improvement level off the result.
     */
    private final ItemModuleMajor cover = TestWorld.addModule(helmet, ModularHelmetArmor.coverKey, new VariantData("v"))
            .acceptImprovement("trim", 0, null);

    private static ItemStack item(String id, int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), count);
    }

    private ItemStack[] materials() {
        // Built fresh on each call because the tests check and change the counts: 2 templates
        // first, then 3 iron ingots.
        return new ItemStack[] { item("coast_armor_trim_smithing_template", 2), item("iron_ingot", 3) };
    }

    @Test
    void trimIsAppliedToTheSlotAndMaterialsConsumed() {
        ItemStack[] materials = materials();
        assertTrue(schematic.isApplicableForSlot(ModularHelmetArmor.coverKey, helmet));
        ItemStack result = schematic.applyUpgrade(helmet, materials, true, ModularHelmetArmor.coverKey, player);

        ArmorTrim trim = TrimHelper.getTrim(registry, result);
        assertEquals(new ResourceLocation("coast"), trim.m_266429_().get().assetId());
        assertEquals("iron", trim.m_266210_().get().f_265854_());
        assertEquals(0, cover.getImprovementLevel(result, "trim"));
        // One of each material is taken: 2 templates become 1, and 3 ingots become 2.
        assertEquals(1, materials[0].getCount());
        assertEquals(2, materials[1].getCount());
        // The trim goes onto the returned stack, not onto the helmet that was passed in.
        assertFalse(TrimHelper.hasTrim(helmet));
    }

    @Test
    void invalidMaterialsSlotOrPlayerLeaveTheStackUntrimmed() {
        // The order matters: the material in the first place and the template in the second is
        // rejected.
        ItemStack[] swapped = { item("iron_ingot", 1), item("coast_armor_trim_smithing_template", 1) };
        assertFalse(schematic.isMaterialsValid(helmet, ModularHelmetArmor.coverKey, swapped));
        assertFalse(TrimHelper.hasTrim(schematic.applyUpgrade(helmet, swapped, true, ModularHelmetArmor.coverKey, player)));
        // A rejected upgrade leaves the single ingot unconsumed.
        assertEquals(1, swapped[0].getCount());

        ItemStack[] materials = materials();
        assertFalse(TrimHelper.hasTrim(schematic.applyUpgrade(helmet, materials, true, ModularHelmetArmor.coverKey, null)));
        // the lining does not take trims
        assertFalse(schematic.isApplicableForSlot(ModularHelmetArmor.liningKey, helmet));
        assertFalse(TrimHelper.hasTrim(schematic.applyUpgrade(helmet, materials, true, ModularHelmetArmor.liningKey, player)));
        // After the null-player and lining attempts, both counts are still 2 and 3.
        assertEquals(2, materials[0].getCount());
        assertEquals(3, materials[1].getCount());

        // not consuming (a preview) still trims, but keeps the materials
        assertTrue(TrimHelper.hasTrim(schematic.applyUpgrade(helmet, materials, false, ModularHelmetArmor.coverKey, player)));
        assertEquals(2, materials[0].getCount());
    }
}
