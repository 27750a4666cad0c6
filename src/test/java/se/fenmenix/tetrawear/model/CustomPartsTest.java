/*
 * Checks that a custom model asset is baked into the custom-parts layer as a named group under its
 * parent part, and that rendering picks out groups by asset name. The render helper wraps a layer
 * in a CustomPartialRenderer, renders one head model entry against a fresh player and returns what
 * the test host's buffers recorded. The second test sends the layer class's logger output into a
 * byte buffer, so it can show that a broken asset is left out of the tree and logged instead of
 * stopping the layer from being built.
 */
package se.fenmenix.tetrawear.model;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.simple.SimpleLogger;
import org.junit.jupiter.api.Test;

import se.fenmenix.mutil.gui.SimpleColor;
import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.model.data.CustomModelData;
import se.fenmenix.tetrawear.model.data.HumanoidModelLayer;
import se.fenmenix.tetrawear.model.data.HumanoidModelPartType;
import se.fenmenix.tetrawear.model.renderer.CustomPartialRenderer;
import se.fenmenix.tetrawear.model.renderer.custom.CustomPartsHumanoidModel;
import standin.ClientHost;

class CustomPartsTest {
    static {
        // The test world must be loaded before any entity model or player is looked up, and a
        // static block runs this once per class.
        TestWorld.load();
    }

    private static List<VertexConsumer.Drawn> render(CustomPartsHumanoidModel<ServerPlayer> layer, String model) {
        ClientHost.Buffers buffers = new ClientHost.Buffers();
        // The short texture id "tetrawear:armor/horn" comes out as
        // "tetrawear:textures/armor/horn.png" on the drawn render type, as the first test asserts.
        new CustomPartialRenderer<ServerPlayer, HumanoidModel<ServerPlayer>>(layer).renderModel(
                new CustomModelData(HumanoidModelLayer.outer, HumanoidModelPartType.head, new ResourceLocation(model),
                        new ResourceLocation("tetrawear:armor/horn"), new SimpleColor(0xff808080), null, null),
                new HumanoidModel<>(ClientHost.entityModels().m_171103_(ModelLayers.f_171165_)), new PoseStack(), buffers, 0, TestWorld.freshPlayer(), false);
        // Each call makes its own buffers, so the result holds only what this one render drew.
        return buffers.drawn;
    }

    @Test
    void assetBecomesAGroupUnderItsParentAndRendersAlone() {
        ModelPart root = ClientHost.entityModels().m_171103_(CustomPartsHumanoidModel.layerLocation);
        // The path runs head, then the asset name, then its group "0"; only that group's first
        // cube is inspected.
        ModelPart.Cube cube = root.m_171324_("head").m_171324_("tetrawear:test_horn").m_171324_("0").cubes().get(0);
        assertEquals(32, cube.u);
        assertEquals(-12, cube.minY);
        // With minY -12 and maxY -8, the baked cube is 4 units tall.
        assertEquals(-8, cube.maxY);

        CustomPartsHumanoidModel<ServerPlayer> layer = new CustomPartsHumanoidModel<>(root);
        List<VertexConsumer.Drawn> drawn = render(layer, "tetrawear:test_horn");
        // Drawn part names are slash-joined paths, so only the one horn group under the head was
        // drawn.
        assertEquals(List.of("head/tetrawear:test_horn/0"), drawn.stream().map(VertexConsumer.Drawn::part).collect(Collectors.toList()));
        assertEquals(new ResourceLocation("tetrawear:textures/armor/horn.png"), drawn.get(0).renderType().texture());
        // another name shows none of the groups, whatever was shown before
        assertTrue(render(layer, "tetrawear:other").isEmpty());
    }

    @Test
    void malformedAssetIsSkippedWithALogLine() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        ((SimpleLogger) LogManager.getLogger(CustomPartsHumanoidModel.class)).setStream(new PrintStream(log, true));
        try {
            // The layer definition is built fresh here, so its asset loading runs while the log is
            // being captured.
            ModelPart root = CustomPartsHumanoidModel.createLayer().m_171564_();
            assertTrue(root.m_171324_("head").m_233562_("tetrawear:test_horn"));
            // No part anywhere in the baked tree has the broken asset as a child, while the valid
            // horn is still under head.
            assertTrue(root.m_171331_().noneMatch(part -> part.m_233562_("tetrawear:test_broken")));
        } finally {
            ((SimpleLogger) LogManager.getLogger(CustomPartsHumanoidModel.class)).setStream(System.err);
        }
        // The captured log is passed as the failure message so a mismatch shows what was actually
        // logged.
        assertTrue(log.toString().contains("tetrawear:test_broken"), log.toString());
    }
}
