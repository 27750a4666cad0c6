/*
 * Checks the hooks that carry a vanilla item's trim and dye colour onto the modular armor that
 * ItemUpgradeRegistry replaces it with. The static block registers three dye materials: red and
 * blue with tints, plain without. modularHelmet builds a helmet with lining and cover modules and
 * stores the cover module in a field, so it must run before any test reads that field.
 */
package se.fenmenix.tetrawear.dye;

import static org.junit.jupiter.api.Assertions.*;
import static se.fenmenix.tetrawear.trim.TrimImprovementOverridesTest.trim;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import se.fenmenix.tetra.data.DataManager;
import se.fenmenix.tetra.module.ItemModuleMajor;
import se.fenmenix.tetra.module.ItemUpgradeRegistry;
import se.fenmenix.tetra.module.data.MaterialData;
import se.fenmenix.tetra.module.data.VariantData;
import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.item.ModularHelmetArmor;
import se.fenmenix.tetrawear.trim.TrimHelper;

class ReplacementHooksTest {
    static {
        TestWorld.load();
        // Dyes are stored as tetra:dye/<key>. Plain gets null tints, so colour matching can never
        // choose it.
        dye("red", 0xff0000);
        dye("blue", 0x0000ff);
        dye("plain", null);
    }

    private static void dye(String key, Integer color) {
        MaterialData dye = new MaterialData();
        dye.key = key;
        dye.tints = color != null ? new MaterialData.MaterialColors(color, color) : null;
        DataManager.instance.materialData.put(new ResourceLocation("tetra", "dye/" + key), dye);
    }

    /**
     * Registry access from the client level, passed to every TrimHelper call.
     */
    private final RegistryAccess registry = Minecraft.m_91087_().f_91073_.m_9598_();
    private ItemModuleMajor cover;

    /** A modular helmet whose cover takes trims and the tinted dyes. */
    private ItemStack modularHelmet() {
        ItemStack stack = TestWorld.modular(ModularHelmetArmor.instance.get(), ModularHelmetArmor.liningKey, new VariantData("v"));
        // The cover accepts trim, dye/red and dye/blue at level 0, but not dye/plain.
        cover = TestWorld.addModule(stack, ModularHelmetArmor.coverKey, new VariantData("v"))
                .acceptImprovement("trim", 0, null).acceptImprovement("dye/red", 0, null).acceptImprovement("dye/blue", 0, null);
        return stack;
    }

    private static ItemStack leather(int color) {
        ItemStack stack = new ItemStack(Items.LEATHER_HELMET);
        ((DyeableLeatherItem) Items.LEATHER_HELMET).setColor(stack, color);
        return stack;
    }

    @Test
    void trimAndDyeAreCarriedOntoTheReplacement() {
        // For a leather helmet, getReplacement calls modularHelmet. Colour 0xdd2211 is nearest
        // red, so the cover gets dye/red at level 0 and dye/blue reads -1. The trim must equal the
        // original's.
        ItemUpgradeRegistry.instance.registerReplacement(Items.LEATHER_HELMET, this::modularHelmet);
        ItemStack original = leather(0xdd2211);
        TrimHelper.setTrim(registry, original, trim(registry, "wild", "gold"));

        ItemStack replacement = ItemUpgradeRegistry.instance.getReplacement(original);
        assertEquals(TrimHelper.getTrim(registry, original), TrimHelper.getTrim(registry, replacement));
        assertEquals(0, cover.getImprovementLevel(replacement, "trim"));
        assertEquals(0, cover.getImprovementLevel(replacement, "dye/red"));
        assertEquals(-1, cover.getImprovementLevel(replacement, "dye/blue"));
    }

    @Test
    void hooksLeaveWhatTheyCannotCarry() {
        // no custom colour: no dye
        ItemStack undyed = DyeHelper.copyDye(new ItemStack(Items.LEATHER_HELMET), modularHelmet());
        // A leather helmet without a custom colour leaves the cover with no improvements at all.
        assertTrue(cover.getImprovements(undyed).isEmpty());
        // the closest tinted dye wins, the untinted one never does
        assertEquals(0, cover.getImprovementLevel(DyeHelper.copyDye(leather(0x1020c0), modularHelmet()), "dye/blue"));

        // a replacement that is not modular armor gets no trim
        ItemStack trimmed = new ItemStack(Items.IRON_HELMET);
        TrimHelper.setTrim(registry, trimmed, trim(registry, "wild", "gold"));
        // Copying onto a plain iron helmet leaves it without a trim.
        assertFalse(TrimHelper.hasTrim(TrimHelper.copyTrim(trimmed, new ItemStack(Items.IRON_HELMET))));

        // the trim tag is copied even when no module takes the improvement
        ItemStack bare = TestWorld.modular(ModularHelmetArmor.instance.get(), ModularHelmetArmor.liningKey, new VariantData("v"));
        // This helmet has only a lining and no module taking trim, yet it still receives the trim
        // tag.
        assertTrue(TrimHelper.hasTrim(TrimHelper.copyTrim(trimmed, bare)));
    }
}
