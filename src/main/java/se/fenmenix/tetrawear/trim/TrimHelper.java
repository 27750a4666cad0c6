/*
 * Stores an armor trim in an item stack's tag under the "Trim" key and reads it back. Encoding and
 * decoding use ArmorTrim's codec with registry-aware NBT ops, so pattern and material references
 * resolve against the given RegistryAccess. hasTrim and removeTrim only test or drop that key.
 * copyTrim carries the tag over to a ModularArmor replacement and re-adds the trim improvement
 * there.
 */
package se.fenmenix.tetrawear.trim;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.armortrim.ArmorTrim;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import se.fenmenix.tetrawear.item.ModularArmor;

public class TrimHelper {
    private static final Logger logger = LogManager.getLogger();

    private static final String trimNbtKey = "Trim";

    public static void setTrim(RegistryAccess registry, ItemStack itemStack, ArmorTrim trim) {
        // A failed encode throws from orElseThrow instead of writing a partial tag.
        itemStack.m_41784_().m_128365_(trimNbtKey,
                ArmorTrim.f_265985_.encodeStart(RegistryOps.m_255058_(NbtOps.f_128958_, registry), trim).result().orElseThrow());
    }

    public static ArmorTrim getTrim(RegistryAccess registry, ItemStack itemStack) {
        if (hasTrim(itemStack)) {
            CompoundTag compoundtag = itemStack.m_41737_(trimNbtKey);
            // A decode error is logged, a partial result is kept if one exists, and otherwise null
            // is returned, the same as for a stack without the key.
            return ArmorTrim.f_265985_.parse(RegistryOps.m_255058_(NbtOps.f_128958_, registry), compoundtag).resultOrPartial(logger::error).orElse(null);
        }

        return null;
    }

    public static boolean hasTrim(ItemStack itemStack) {
        return itemStack.m_41783_() != null && itemStack.m_41783_().m_128441_(trimNbtKey);
    }

    public static void removeTrim(ItemStack itemStack) {
        if (itemStack.m_41783_() != null) {
            itemStack.m_41783_().m_128473_(trimNbtKey);
        }

    }

    public static ItemStack copyTrim(ItemStack original, ItemStack replacement) {
        if (replacement.m_41720_() instanceof ModularArmor item) {
            Optional.ofNullable(original.m_41737_(trimNbtKey)).ifPresent(tag -> {
                replacement.m_41784_().m_128365_(trimNbtKey, tag.m_6426_());
                // Only the first non-null major module that accepts "trim" gets the level-0
                // improvement; without one, the tag is still copied. A non-ModularArmor
                // replacement, or an original without the tag, is returned without changes.
                Arrays.stream(item.getMajorModules(replacement))
                        .filter(Objects::nonNull)
                        .filter(module -> module.acceptsImprovement("trim"))
                        .findFirst()
                        .ifPresent(module -> module.addImprovement(replacement, "trim", 0));
            });
        }

        return replacement;
    }

}
