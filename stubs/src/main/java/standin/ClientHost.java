// Stand-in for the stand-in host's client side: key mappings, entity layers and renderers, HUD overlays.
package standin;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ArmorStandRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * The client half of loading: what the mod registers here stays readable, and overlays and render
 * layers can be drawn into recording graphics and buffers.
 */
public final class ClientHost {
    private static final List<KeyMapping> keyMappings = new ArrayList<>();
    /** In drawing order: an overlay registered below all others goes first. */
    private static final List<Map.Entry<String, IGuiOverlay>> overlays = new ArrayList<>();

    private static EntityModelSet entityModels;
    private static EntityRendererProvider.Context context;
    private static PlayerRenderer defaultRenderer;
    private static PlayerRenderer slimRenderer;

    /** Where what a render would draw is kept, in drawing order. */
    public static final class Buffers implements MultiBufferSource {
        public final List<VertexConsumer.Drawn> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return new VertexConsumer(drawn, renderType);
        }
    }

    private ClientHost() {
    }

    /**
     * Posts, on the mod bus: key mappings, layer definitions (baked with the vanilla ones), entity
     * renderers, render layers for the default and slim player renderers, then GUI overlays.
     */
    public static void setup(IEventBus modBus) {
        keyMappings.clear();
        overlays.clear();

        modBus.post(new RegisterKeyMappingsEvent(keyMappings::add));

        Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>(vanillaLayers());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions((location, supplier) -> {
            if (layers.putIfAbsent(location, supplier) != null) {
                throw new IllegalStateException("Duplicate layer definition " + location);
            }
        }));
        Map<ModelLayerLocation, LayerDefinition> baked = new HashMap<>();
        layers.forEach((location, supplier) -> baked.put(location, supplier.get()));
        entityModels = new EntityModelSet(baked);
        context = new EntityRendererProvider.Context(entityModels, new ModelManager());

        modBus.post(new EntityRenderersEvent.RegisterRenderers());

        defaultRenderer = new PlayerRenderer(context, false);
        slimRenderer = new PlayerRenderer(context, true);
        modBus.post(new EntityRenderersEvent.AddLayers(Map.of("default", defaultRenderer, "slim", slimRenderer),
                context, entityModels));

        modBus.post(new RegisterGuiOverlaysEvent((id, overlay) -> {
            if (overlays.stream().anyMatch(entry -> entry.getKey().equals(id))) {
                throw new IllegalStateException("Duplicate GUI overlay " + id);
            }
            overlays.add(0, Map.entry(id, overlay));
        }));
    }

    public static List<KeyMapping> keyMappings() {
        return Collections.unmodifiableList(keyMappings);
    }

    /** The registered overlays by id, in drawing order. */
    public static Map<String, IGuiOverlay> overlays() {
        Map<String, IGuiOverlay> result = new LinkedHashMap<>();
        overlays.forEach(entry -> result.put(entry.getKey(), entry.getValue()));
        return Collections.unmodifiableMap(result);
    }

    public static EntityModelSet entityModels() {
        return entityModels;
    }

    public static EntityRendererProvider.Context context() {
        return context;
    }

    public static PlayerRenderer playerRenderer(boolean slim) {
        return slim ? slimRenderer : defaultRenderer;
    }

    /** A new armor stand renderer; nothing weaves ArmorStandRendererMixin into it. */
    public static ArmorStandRenderer armorStandRenderer() {
        return new ArmorStandRenderer(context);
    }

    /** Draws one overlay at the window's scaled size. */
    public static GuiGraphics renderOverlay(String id) {
        IGuiOverlay overlay = overlays().get(id);
        if (overlay == null) {
            throw new IllegalArgumentException("No GUI overlay " + id);
        }
        GuiGraphics graphics = new GuiGraphics();
        Window window = Minecraft.m_91087_().m_91268_();
        overlay.render(new ForgeGui(), graphics, 0, window.m_85445_(), window.m_85446_());
        return graphics;
    }

    /** Draws every layer of the renderer for the entity, at full brightness and rest pose. */
    public static <T extends LivingEntity, M extends EntityModel<T>> Buffers render(LivingEntityRenderer<T, M> renderer,
            T entity) {
        Buffers buffers = new Buffers();
        renderer.layers().forEach(layer -> render(layer, entity, buffers));
        return buffers;
    }

    public static <T extends Entity> Buffers render(RenderLayer<T, ?> layer, T entity) {
        Buffers buffers = new Buffers();
        render(layer, entity, buffers);
        return buffers;
    }

    private static <T extends Entity> void render(RenderLayer<T, ?> layer, T entity, Buffers buffers) {
        layer.m_6494_(new PoseStack(), buffers, LightTexture.m_109885_(15, 15), entity, 0, 0, 0, 0, 0, 0);
    }

    /** The vanilla layers the mod bakes: players (default and slim), their armor, armor stand armor, elytra. */
    private static Map<ModelLayerLocation, Supplier<LayerDefinition>> vanillaLayers() {
        Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>();
        layers.put(ModelLayers.f_171162_, () -> player(false));
        layers.put(ModelLayers.f_171166_, () -> player(true));
        // Every armor layer here gets the plain humanoid mesh. Vanilla's armor stand armor layers
        // instead place the head and hat at y 1 and both legs at y 11.
        for (ModelLayerLocation inner : List.of(ModelLayers.f_171164_, ModelLayers.f_171167_, ModelLayers.f_171208_)) {
            layers.put(inner, () -> LayerDefinition.m_171565_(humanoid(new CubeDeformation(0.5f)), 64, 32));
        }
        for (ModelLayerLocation outer : List.of(ModelLayers.f_171165_, ModelLayers.f_171168_, ModelLayers.f_171261_)) {
            layers.put(outer, () -> LayerDefinition.m_171565_(humanoid(new CubeDeformation(1)), 64, 32));
        }
        layers.put(ModelLayers.f_171141_, ClientHost::elytra);
        return layers;
    }

    /** The seven humanoid parts, every box grown by deformation (the hat 0.5 more). */
    private static MeshDefinition humanoid(CubeDeformation deformation) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        CubeDeformation hat = new CubeDeformation(deformation.growX + 0.5f, deformation.growY + 0.5f,
                deformation.growZ + 0.5f);
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4, -8, -4, 8, 8, 8, deformation),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4, -8, -4, 8, 8, 8, hat),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4, 0, -2, 8, 12, 4, deformation),
                PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-3, -2, -2, 4, 12, 4, deformation),
                PartPose.m_171423_(-5, 2, 0, 0, 0, 0));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171555_(true)
                .m_171488_(-1, -2, -2, 4, 12, 4, deformation), PartPose.m_171423_(5, 2, 0, 0, 0, 0));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-2, 0, -2, 4, 12, 4, deformation),
                PartPose.m_171423_(-1.9f, 12, 0, 0, 0, 0));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171555_(true)
                .m_171488_(-2, 0, -2, 4, 12, 4, deformation), PartPose.m_171423_(1.9f, 12, 0, 0, 0, 0));
        return mesh;
    }

    /** The humanoid mesh with the second skin layer (sleeves, pants, jacket); slim arms are 3 wide. */
    private static LayerDefinition player(boolean slim) {
        // Unlike vanilla's player mesh, this one adds no ear or cloak part. Its left_leg also
        // keeps the humanoid's mirrored UV at 0,16, where vanilla gives the player's left leg its
        // own UV at 16,48.
        MeshDefinition mesh = humanoid(CubeDeformation.f_171458_);
        PartDefinition root = mesh.m_171576_();
        CubeDeformation over = new CubeDeformation(0.25f);
        int arm = slim ? 3 : 4;
        float armY = slim ? 2.5f : 2;
        PartPose left = PartPose.m_171423_(5, armY, 0, 0, 0, 0);
        PartPose right = PartPose.m_171423_(-5, armY, 0, 0, 0, 0);
        root.m_171599_("left_arm", box(32, 48, -1, -2, -2, arm, 12, 4, CubeDeformation.f_171458_), left);
        root.m_171599_("right_arm", box(40, 16, 1 - arm, -2, -2, arm, 12, 4, CubeDeformation.f_171458_), right);
        root.m_171599_("left_sleeve", box(48, 48, -1, -2, -2, arm, 12, 4, over), left);
        root.m_171599_("right_sleeve", box(40, 32, 1 - arm, -2, -2, arm, 12, 4, over), right);
        root.m_171599_("left_pants", box(0, 48, -2, 0, -2, 4, 12, 4, over), PartPose.m_171423_(1.9f, 12, 0, 0, 0, 0));
        root.m_171599_("right_pants", box(0, 32, -2, 0, -2, 4, 12, 4, over), PartPose.m_171423_(-1.9f, 12, 0, 0, 0, 0));
        root.m_171599_("jacket", box(16, 32, -4, 0, -2, 8, 12, 4, over), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    private static LayerDefinition elytra() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        CubeDeformation deformation = new CubeDeformation(1);
        float tilt = (float) Math.toRadians(15);
        root.m_171599_("left_wing", box(22, 0, -10, 0, 0, 10, 20, 2, deformation),
                PartPose.m_171423_(5, 0, 0, tilt, 0, -tilt));
        root.m_171599_("right_wing", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171555_(true)
                .m_171488_(0, 0, 0, 10, 20, 2, deformation), PartPose.m_171423_(-5, 0, 0, tilt, 0, tilt));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    private static CubeListBuilder box(int u, int v, float x, float y, float z, float width, float height, float depth,
            CubeDeformation deformation) {
        return CubeListBuilder.m_171558_().m_171514_(u, v).m_171488_(x, y, z, width, height, depth, deformation);
    }
}
