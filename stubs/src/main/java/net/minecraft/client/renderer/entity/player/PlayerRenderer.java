// Stand-in for Minecraft 1.20.1's PlayerRenderer: only the members tetrawear calls.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.player.Player;

public class PlayerRenderer extends LivingEntityRenderer<Player, PlayerModel<Player>> {
    /**
     * Unlike Minecraft's, this adds no armor, held-item or cape layers.
     */
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(new PlayerModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim));
    }
}
