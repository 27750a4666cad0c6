// Stand-in for Minecraft 1.20.1's ModelLayers: only the members tetrawear calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    /** player */
    public static final ModelLayerLocation f_171162_ = create("player", "main");
    /** player inner armor */
    public static final ModelLayerLocation f_171164_ = create("player", "inner_armor");
    /** player outer armor */
    public static final ModelLayerLocation f_171165_ = create("player", "outer_armor");
    /** slim player */
    public static final ModelLayerLocation f_171166_ = create("player_slim", "main");
    /** slim player inner armor */
    public static final ModelLayerLocation f_171167_ = create("player_slim", "inner_armor");
    /** slim player outer armor */
    public static final ModelLayerLocation f_171168_ = create("player_slim", "outer_armor");
    /** elytra */
    public static final ModelLayerLocation f_171141_ = create("elytra", "main");
    /** armor stand inner armor */
    public static final ModelLayerLocation f_171208_ = create("armor_stand", "inner_armor");
    /** armor stand outer armor */
    public static final ModelLayerLocation f_171261_ = create("armor_stand", "outer_armor");

    private static ModelLayerLocation create(String model, String layer) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", model), layer);
    }
}
