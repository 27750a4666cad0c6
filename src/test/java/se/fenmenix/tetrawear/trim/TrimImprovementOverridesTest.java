/*
 * Checks the name and description that ImprovementOverride gives for the "trim" improvement at
 * level 0. When a trim built from the registries is written onto a chest armor stack, the text
 * names its pattern and material. A null stack, a stack with no trim and a stack whose pattern id
 * is not registered all give the same generic text.
 */
package se.fenmenix.tetrawear.trim;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.armortrim.ArmorTrim;

import org.junit.jupiter.api.Test;

import se.fenmenix.tetra.client.override.ImprovementOverride;
import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.item.ModularChestArmor;

public class TrimImprovementOverridesTest {
    static {
        TestWorld.load();
    }

    /** A trim from the registries (a candidate for TestWorld). */
    public static ArmorTrim trim(RegistryAccess registry, String pattern, String material) {
        // The material and pattern are looked up as registry holders, and orElseThrow fails at
        // once when an id is not registered.
        return new ArmorTrim(registry.m_175515_(Registries.f_266076_).getHolder(new ResourceLocation(material)).orElseThrow(),
                registry.m_175515_(Registries.f_266063_).getHolder(new ResourceLocation(pattern)).orElseThrow());
    }

    @Test
    void nameAndDescriptionComeFromTheStacksTrim() {
        ItemStack stack = new ItemStack(ModularChestArmor.instance.get());
        // The client level's registry access is used both to build the trim and to write it.
        TrimHelper.setTrim(Minecraft.m_91087_().f_91073_.m_9598_(), stack, trim(Minecraft.m_91087_().f_91073_.m_9598_(), "coast", "gold"));
        assertEquals(Optional.of("Gold material coast armor trim"), ImprovementOverride.names.get("trim", 0, stack));
        assertEquals(Optional.of("Embellished with Coast Armor Trim, made from Gold Material"),
                ImprovementOverride.descriptions.get("trim", 0, stack));
    }

    @Test
    void missingOrUnreadableTrimGivesTheGenericText() {
        ItemStack unreadable = new ItemStack(ModularChestArmor.instance.get());
        // Only the pattern is unregistered here; the material id is a real one, so this case tests
        // a failed pattern lookup on its own.
        unreadable.getOrCreateTagElement("Trim").putString("pattern", "minecraft:nope");
        unreadable.getOrCreateTagElement("Trim").putString("material", "minecraft:iron");
        // The same generic name and description are expected for each of the three stacks.
        for (ItemStack stack : new ItemStack[] { null, new ItemStack(ModularChestArmor.instance.get()), unreadable }) {
            assertEquals(Optional.of("Trim"), ImprovementOverride.names.get("trim", 0, stack));
            assertEquals(Optional.of("Embellished with an armor trim"), ImprovementOverride.descriptions.get("trim", 0, stack));
        }
    }
}
