/*
 * Carries the dye of a dyed leather item over to a modular armor replacement. copyDye finds the
 * dye material whose texture tint is nearest the leather colour. It then adds the matching dye
 * improvement at level 0 to the first major module that accepts it. The replacement stack is
 * changed in place and returned whether or not a dye was applied.
 */
package se.fenmenix.tetrawear.dye;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraft.world.item.ItemStack;

import se.fenmenix.tetra.data.DataManager;
import se.fenmenix.tetra.module.data.MaterialData;
import se.fenmenix.tetrawear.item.ModularArmor;

public class DyeHelper {
    /**
     * Category queried for dye materials; each material's key is appended to the prefix below to
     * form the improvement key.
     */
    private static final ResourceLocation dyeMaterialCategory = new ResourceLocation("tetra", "dye/");
    private static final String dyeImprovementPrefix = "dye/";

    public static ItemStack copyDye(ItemStack original, ItemStack replacement) {
        // All three checks must hold, including m_41113_ on the original; otherwise the
        // replacement comes back untouched.
        if (replacement.m_41720_() instanceof ModularArmor item
                && original.m_41720_() instanceof DyeableLeatherItem leatherItem
                && leatherItem.m_41113_(original)) {

            MaterialData dye = findClosestDye(leatherItem.m_41121_(original));

            if (dye != null) {
                String improvementKey = dyeImprovementPrefix + dye.key;
                // Null module slots are skipped; if no module accepts the key, nothing is added.
                Arrays.stream(item.getMajorModules(replacement))
                        .filter(Objects::nonNull)
                        .filter(module -> module.acceptsImprovementLevel(improvementKey, 0))
                        .findFirst()
                        .ifPresent(module -> module.addImprovement(replacement, improvementKey, 0));
            }
        }
        return replacement;
    }

    private static MaterialData findClosestDye(int color) {
        Collection<MaterialData> dyes = DataManager.instance.materialData.getDataIn(dyeMaterialCategory);
        // Materials lacking a key or tints are dropped before comparing; an empty category yields
        // null.
        return dyes.stream()
                .filter(dye -> dye.key != null && dye.tints != null)
                .min(Comparator.comparingInt((dye) -> colorDistanceSquared(color, dye.tints.texture)))
                .orElse(null);
    }

    /**
     * Squared distance over the 8-bit red, green and blue channels, with bits above 24 masked
     * away; e.g. 0xFF0000 against 0x800000 gives 127 * 127 = 16129.
     */
    private static int colorDistanceSquared(int colorA, int colorB) {
        int dr = ((colorA >> 16) & 0xFF) - ((colorB >> 16) & 0xFF);
        int dg = ((colorA >> 8) & 0xFF) - ((colorB >> 8) & 0xFF);
        int db = (colorA & 0xFF) - (colorB & 0xFF);
        return dr * dr + dg * dg + db * db;
    }
}
