// Stand-in for Forge 1.20.1's EntityRenderersEvent: only the members tetrawear calls.
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {

    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final BiConsumer<ModelLayerLocation, Supplier<LayerDefinition>> registry;

        public RegisterLayerDefinitions(BiConsumer<ModelLayerLocation, Supplier<LayerDefinition>> registry) {
            this.registry = registry;
        }

        public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
            registry.accept(layerLocation, supplier);
        }
    }

    /**
     * Forge's own RegisterRenderers has methods for registering entity and block-entity renderers,
     * but this stub's body is empty, so a handler has nothing to call on it.
     */
    public static class RegisterRenderers extends EntityRenderersEvent {
    }

    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, PlayerRenderer> skins;
        private final EntityRendererProvider.Context context;
        private final EntityModelSet entityModels;

        public AddLayers(Map<String, PlayerRenderer> skins, EntityRendererProvider.Context context,
                EntityModelSet entityModels) {
            this.skins = skins;
            this.context = context;
            this.entityModels = entityModels;
        }

        /** The player renderer of a skin model ("default" or "slim"). */
        @Nullable
        public PlayerRenderer getSkin(String skinName) {
            return skins.get(skinName);
        }

        public EntityRendererProvider.Context getContext() {
            return context;
        }

        public EntityModelSet getEntityModels() {
            return entityModels;
        }
    }
}
