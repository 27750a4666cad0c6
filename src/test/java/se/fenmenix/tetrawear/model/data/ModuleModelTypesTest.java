/*
 * Checks how module model data adapts itself to a material, a slot, a parent tint and an item's
 * trim, comparing only the derived data's getters with no rendering. Helpers build a bare
 * MaterialData with a key, category, textures and one tint, and a head plate with a chosen texture
 * and tint. The first test covers material suffixes and tints, slot suffixes, tint inheritance and
 * trim item models; the second covers texture fallback, texture overrides and how trim models pick
 * an armor material.
 */
package se.fenmenix.tetrawear.model.data;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import se.fenmenix.mutil.gui.SimpleColor;
import se.fenmenix.tetra.items.modular.ItemColors;
import se.fenmenix.tetra.module.Priority;
import se.fenmenix.tetra.module.data.MaterialData;
import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.item.ModularHelmetArmor;
import se.fenmenix.tetrawear.trim.TrimHelper;
import se.fenmenix.tetrawear.trim.TrimImprovementOverridesTest;

class ModuleModelTypesTest {
    static {
        TestWorld.load();
    }

    private static final HumanoidModelPartType[] head = { HumanoidModelPartType.head };

    private static ResourceLocation rl(String id) {
        return new ResourceLocation(id);
    }

    /**
     * Both tint fields get the same value; textures keep their given order, which decides which
     * one is chosen.
     */
    private static MaterialData material(String key, String category, int tint, String... textures) {
        MaterialData material = new MaterialData();
        material.key = key;
        material.category = category;
        material.textures = textures;
        material.tints = new MaterialData.MaterialColors(tint, tint);
        return material;
    }

    private static HumanoidModelData plate(String texture, int tint) {
        return new HumanoidModelData(HumanoidModelLayer.outer, head, rl(texture), new SimpleColor(tint), null, null, 3);
    }

    @Test
    void modelsAreMadeForMaterialSlotAndParentTint() {
        // The texture ends in "_", so a suffix is added: the first material texture ("iron",
        // "metal") also found among the available ones ("metal", "wood") is "metal", and the
        // inherit tint takes the material's tint.
        HumanoidModelData model = plate("tetrawear:armor/plate_", ItemColors.inherit)
                .forMaterial(List.of("metal", "wood"), material("iron", "metal", 0xff884422, "iron", "metal"));
        assertEquals(rl("tetrawear:armor/plate_metal"), model.getTexture());
        assertEquals(0xff884422, model.getTint().getRaw());
        // A slot suffix goes after the material suffix already added.
        assertEquals(rl("tetrawear:armor/plate_metal_left"), model.withSlotSuffix("_left").getTexture());

        HumanoidModelData inheriting = plate("tetrawear:armor/plate", ItemColors.inherit);
        assertEquals(0xff112233, inheriting.inheritTint(new SimpleColor(0xff112233)).getTint().getRaw());
        HumanoidModelData own = plate("tetrawear:armor/plate", 0xff445566);
        // A plate with its own tint is returned as the same object, not a copy.
        assertSame(own, own.inheritTint(new SimpleColor(0xff112233)));
        CustomModelData untinted = new CustomModelData(HumanoidModelLayer.outer, HumanoidModelPartType.head,
                rl("tetrawear:horn"), rl("tetrawear:armor/horn"), null, null, null);
        assertSame(untinted, untinted.inheritTint(new SimpleColor(0xff112233)), "no tint is the default white");

        // The registry comes from the client level, the same one used to apply the trim below.
        RegistryAccess registry = Minecraft.m_91087_().f_91073_.m_9598_();
        ItemStack stack = new ItemStack(ModularHelmetArmor.instance.get());
        TrimItemModelData trimItem = new TrimItemModelData(ArmorMaterials.IRON, Priority.BASE, rl("tetrawear:item/trim_"));
        // With no trim on the stack, the trim data's own armor material names the model, appended
        // to the "trim_" prefix.
        assertEquals(rl("tetrawear:item/trim_iron"), trimItem.resolveModel(stack, registry).getLocation());
        TrimHelper.setTrim(registry, stack, TrimImprovementOverridesTest.trim(registry, "coast", "copper"));
        // Once a copper trim is set, the trim's material replaces iron in the model name.
        assertEquals(rl("tetrawear:item/trim_copper"), trimItem.resolveModel(stack, registry).getLocation());
    }

    @Test
    void materialTexturesFallBackAndOverrideAsDeclared() {
        // no material texture available: the first available one
        assertEquals(rl("tetrawear:armor/plate_wood"), plate("tetrawear:armor/plate_", -1)
                .forMaterial(List.of("wood"), material("iron", "metal", 0xff884422, "iron")).getTexture());

        // an overridden texture takes the material's first texture, and no tint unless tintOverrides
        MaterialData overriding = material("gold", "metal", 0xffccaa00, "gold", "shiny");
        // The override entry matches the texture path without its namespace.
        overriding.textureOverrides = new String[] { "armor/plate_" };
        // Even with an empty list of available textures, the override takes the material's first
        // texture, "gold".
        HumanoidModelData overridden = plate("tetrawear:armor/plate_", -1).forMaterial(List.of(), overriding);
        assertEquals(rl("tetrawear:armor/plate_gold"), overridden.getTexture());
        // The tint stays plain white, and the material's tint moves to the overlay tint.
        assertEquals(0xffffffff, overridden.getTint().getRaw());
        assertEquals(0xffccaa00, overridden.getOverlayTint().getRaw());

        // trim models pick the armor material by key, then by category, then iron
        TrimModelData trim = new TrimModelData(true, null, Priority.BASE, HumanoidModelLayer.outer, head, null, null);
        // "netherite" matches an armor material by key, "rose_gold" matches only through its
        // "gold" category, and "oak"/"wood" matches neither, so it falls back to iron.
        assertEquals(ArmorMaterials.NETHERITE, trim.forMaterial(List.of(), material("netherite", "metal", -1)).getArmorMaterial());
        assertEquals(ArmorMaterials.GOLD, trim.forMaterial(List.of(), material("rose_gold", "gold", -1)).getArmorMaterial());
        assertEquals(ArmorMaterials.IRON, trim.forMaterial(List.of(), material("oak", "wood", -1)).getArmorMaterial());
    }
}
