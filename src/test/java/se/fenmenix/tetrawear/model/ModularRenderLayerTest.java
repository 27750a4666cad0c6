/*
 * Renders modular armor through the test host's player and armor stand renderers and checks which
 * model parts get drawn with which texture. Helpers build helmet stacks whose single variant
 * carries module model data (plates, trims, skins, custom parts, elytra), apply an armor trim, and
 * put the stack on a fresh player in a chosen slot. Drawn vertices are grouped into a map from
 * texture or trim sprite to part names, so each test compares plain maps. The tests cover one
 * model of each type, tint alpha, slim skins, the pose of trim-only models, the armor stand layer,
 * the model cache reset on module data reload, and slot and core-trim filtering.
 */
package se.fenmenix.tetrawear.model;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.model.ArmorStandArmorModel;
import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.ArmorStandRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.joml.Matrix4f;

import se.fenmenix.mutil.gui.SimpleColor;
import se.fenmenix.tetra.data.DataManager;
import se.fenmenix.tetra.module.Priority;
import se.fenmenix.tetra.module.data.VariantData;
import se.fenmenix.tetra.module.model.IModuleModel;
import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.item.ModularChestArmor;
import se.fenmenix.tetrawear.item.ModularHelmetArmor;
import se.fenmenix.tetrawear.model.data.CustomModelData;
import se.fenmenix.tetrawear.model.data.ElytraModelData;
import se.fenmenix.tetrawear.model.data.HumanoidModelData;
import se.fenmenix.tetrawear.model.data.HumanoidModelLayer;
import se.fenmenix.tetrawear.model.data.HumanoidModelPartType;
import se.fenmenix.tetrawear.model.data.SkinModelData;
import se.fenmenix.tetrawear.model.data.TrimModelData;
import se.fenmenix.tetrawear.model.renderer.custom.CustomPartsHumanoidModel;
import se.fenmenix.tetrawear.trim.TrimHelper;
import se.fenmenix.tetrawear.trim.TrimImprovementOverridesTest;
import standin.ClientHost;
import standin.Game;

class ModularRenderLayerTest {
    static {
        TestWorld.load();
    }

    /**
     * Shared part list for plates and trims, which all draw on the head only.
     */
    private static final HumanoidModelPartType[] head = { HumanoidModelPartType.head };

    private static ResourceLocation rl(String id) {
        return new ResourceLocation(id);
    }

    private static HumanoidModelData plate(String texture) {
        // The tint 0x00336699 has zero alpha; the first test shows it still draws fully opaque
        // with green 0x66/255.
        return new HumanoidModelData(HumanoidModelLayer.outer, head, rl(texture), new SimpleColor(0x00336699),
                null, null, null);
    }

    private static TrimModelData trim(boolean core) {
        // The flag is the core setting; the last test shows no trim is drawn when it is false.
        return new TrimModelData(core, null, Priority.BASE, HumanoidModelLayer.outer, head, null, null);
    }

    private static void trim(ItemStack stack) {
        RegistryAccess registry = Game.serverLevel().m_9598_();
        // Applies the coast pattern in iron, which the renderer draws from the "coast_iron_darker"
        // trim sprite per the expected map.
        TrimHelper.setTrim(registry, stack, TrimImprovementOverridesTest.trim(registry, "coast", "iron"));
    }

    private static ItemStack helmet(IModuleModel... models) {
        // Every helmet puts its models on a variant "v" in the lining slot.
        return TestWorld.modular(ModularHelmetArmor.instance.get(), ModularHelmetArmor.liningKey, new VariantData("v").models(models));
    }

    private static ServerPlayer wearing(EquipmentSlot slot, ItemStack stack) {
        // Each call gives a new player, so earlier renders or equipment don't carry over.
        ServerPlayer player = TestWorld.freshPlayer();
        player.m_8061_(slot, stack);
        return player;
    }

    /** The model parts drawn, by texture (or trim sprite). */
    private static Map<String, Set<String>> drawn(ClientHost.Buffers buffers) {
        // A non-null sprite wins over the render type texture, which keeps trims apart from the
        // plate drawn on the same head part; String.valueOf turns a null key into "null", since
        // groupingBy rejects null keys.
        return buffers.drawn.stream().collect(Collectors.groupingBy(
                d -> String.valueOf(d.sprite() != null ? d.sprite() : d.renderType().texture()),
                Collectors.mapping(VertexConsumer.Drawn::part, Collectors.toSet())));
    }

    private static Map<String, Set<String>> drawn(boolean slim, ServerPlayer player) {
        // slim chooses the slim-armed player renderer, which decides between a skin model's two
        // textures.
        return drawn(ClientHost.render(ClientHost.playerRenderer(slim), player));
    }

    @Test
    void wornArmorIsDrawnFromItsModuleModels() {
        // One helmet carries a plate, a core trim, a left-sleeve skin with plain and slim
        // textures, and a custom horn, so one render covers four model types.
        ItemStack helmet = helmet(plate("tetrawear:armor/plate"), trim(true),
                new SkinModelData(new HumanoidModelPartType[] { HumanoidModelPartType.leftSleeve },
                        rl("tetrawear:skin/band"), rl("tetrawear:skin/band_slim"),
                        new SimpleColor(-1), null, null, null),
                new CustomModelData(HumanoidModelLayer.outer, HumanoidModelPartType.head, rl("tetrawear:test_horn"),
                        rl("tetrawear:armor/horn"), null, null, null));
        trim(helmet);
        ServerPlayer player = wearing(EquipmentSlot.HEAD, helmet);
        // The elytra data sits on a modular chestplate's inner slot, so the chest slot adds the
        // two wings to the same render.
        player.m_8061_(EquipmentSlot.CHEST, TestWorld.modular(ModularChestArmor.instance.get(), ModularChestArmor.innerKey,
                new VariantData("v").models(new ElytraModelData(null))));

        ClientHost.Buffers buffers = ClientHost.render(ClientHost.playerRenderer(false), player);
        // Each model draws only its own parts: the custom horn under its group path, the skin on
        // the sleeve, and the elytra on both wings with the vanilla texture.
        assertEquals(Map.of(
                "tetrawear:textures/armor/plate.png", Set.of("head"),
                "minecraft:trims/models/armor/coast_iron_darker", Set.of("head"),
                "tetrawear:textures/skin/band.png", Set.of("left_sleeve"),
                "tetrawear:textures/armor/horn.png", Set.of("head/tetrawear:test_horn/0"),
                "minecraft:textures/entity/elytra.png", Set.of("left_wing", "right_wing")), drawn(buffers));
        // a tint without alpha is drawn opaque
        VertexConsumer.Drawn plate = buffers.drawn.stream().filter(d -> d.part().equals("head") && d.sprite() == null).findFirst().get();
        // The green channel 0x66 becomes 102/255, about 0.4, while alpha comes out 1 even though
        // the tint's alpha byte was 0.
        assertEquals(List.of(0x66 / 255f, 1f), List.of(plate.green(), plate.alpha()));

        // The same player rendered by the slim renderer picks the skin's slim texture.
        assertTrue(drawn(true, player).containsKey("tetrawear:textures/skin/band_slim.png"));

        // a trim drawn with no plate before it still takes the player model's pose
        PlayerModel<?> model = ClientHost.playerRenderer(false).getModel();
        // Turns the renderer model's head; it is turned back right after both renders so the
        // rotation can't leak into the armor stand check.
        model.f_102808_.yRot = 0.5f;
        ItemStack trimOnly = helmet(trim(true));
        trim(trimOnly);
        // Compares the first drawn pose of a trim-only helmet with that of a plain plate helmet
        // under the same head rotation.
        List<Matrix4f> poses = List.of(wearing(EquipmentSlot.HEAD, trimOnly), wearing(EquipmentSlot.HEAD, helmet(plate("tetrawear:armor/plate"))))
                .stream().map(worn -> ClientHost.render(ClientHost.playerRenderer(false), worn).drawn.get(0).pose()).toList();
        model.f_102808_.yRot = 0;
        // Equal matrices show the trim took the head's pose even with no plate drawn before it.
        assertEquals(poses.get(1), poses.get(0));

        // armor stands get the layer the way ArmorStandRendererMixin adds it
        ArmorStandRenderer stand = ClientHost.armorStandRenderer();
        EntityRendererProvider.Context context = ClientHost.context();
        // Builds the layer from the context's armor stand inner and outer armor layers, a non-slim
        // player model, an elytra model and the custom parts layer.
        stand.m_115326_(new ModularRenderLayer(context.m_266367_(), stand,
                new ArmorStandArmorModel(context.m_174023_(ModelLayers.f_171208_)),
                new ArmorStandArmorModel(context.m_174023_(ModelLayers.f_171261_)),
                new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false),
                new ElytraModel<>(context.m_174023_(ModelLayers.f_171141_)),
                new CustomPartsHumanoidModel<>(context.m_174023_(CustomPartsHumanoidModel.layerLocation)), false));
        // The stand draws the plate on its head just as the player renderer does.
        assertEquals(Set.of("head"), drawn(ClientHost.render(stand, wearing(EquipmentSlot.HEAD, helmet(plate("tetrawear:armor/plate")))))
                .get("tetrawear:textures/armor/plate.png"));
    }

    @Test
    void modelCacheEmptiesOnModuleDataReload() {
        // The variant is kept in a variable so its models can be replaced after the first render
        // has cached them.
        VariantData variant = new VariantData("v").models(plate("tetrawear:armor/old"));
        ServerPlayer player = wearing(EquipmentSlot.HEAD, TestWorld.modular(ModularHelmetArmor.instance.get(), ModularHelmetArmor.liningKey, variant));
        assertTrue(drawn(false, player).containsKey("tetrawear:textures/armor/old.png"));
        variant.models(plate("tetrawear:armor/new"));
        // Swapping the variant's models changes nothing yet: the stack still draws from the cached
        // old plate.
        assertTrue(drawn(false, player).containsKey("tetrawear:textures/armor/old.png"));
        // Setting the module data to its own current value counts as a reload and clears the
        // cache.
        DataManager.instance.moduleData.setData(DataManager.instance.moduleData.getData());
        // Exactly the new texture is left, so nothing from the old cache remains.
        assertEquals(Set.of("tetrawear:textures/armor/new.png"), drawn(false, player).keySet());
    }

    @Test
    void whatIsDrawnFollowsSlotAndTrims() {
        // a piece out of its own slot is not drawn
        assertTrue(drawn(false, wearing(EquipmentSlot.CHEST, helmet(plate("tetrawear:armor/plate")))).isEmpty());

        // without a core trim no trim model is drawn
        ItemStack trimmed = helmet(trim(false));
        // The stack does carry a real trim, so nothing drawn is down to the model's non-core flag
        // alone.
        trim(trimmed);
        assertTrue(drawn(false, wearing(EquipmentSlot.HEAD, trimmed)).isEmpty());
    }
}
