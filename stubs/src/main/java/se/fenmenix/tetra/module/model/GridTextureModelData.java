// Stand-in for tetra's GridTextureModelData: only the members tetrawear calls.
package se.fenmenix.tetra.module.model;

import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import se.fenmenix.mutil.gui.SimpleColor;
import se.fenmenix.tetra.items.modular.ItemColors;
import se.fenmenix.tetra.module.Priority;
import se.fenmenix.tetra.module.data.MaterialData;

/**
 * An item model texture, optionally one cell of a grid texture. Null fields mean "not set".
 */
public class GridTextureModelData implements IModuleModel {
    public static final ResourceLocation TYPE = new ResourceLocation("tetra", "grid_texture");

    protected ResourceLocation type;
    protected ResourceLocation location;
    protected Integer tint;
    protected Integer gridX;
    protected Integer gridY;
    protected Integer gridWidth;
    protected Integer gridHeight;
    protected Priority renderLayer;
    protected Integer overlayTint;
    protected Integer emission;

    public GridTextureModelData(ResourceLocation type, ResourceLocation location, Integer tint, Integer gridX,
            Integer gridY, Integer gridWidth, Integer gridHeight, Priority renderLayer, Integer overlayTint,
            Integer emission) {
        this.type = type;
        this.location = location;
        this.tint = tint;
        this.gridX = gridX;
        this.gridY = gridY;
        this.gridWidth = gridWidth;
        this.gridHeight = gridHeight;
        this.renderLayer = renderLayer;
        this.overlayTint = overlayTint;
        this.emission = emission;
    }

    public ResourceLocation getLocation() {
        return location;
    }

    public Integer getTint() {
        return tint;
    }

    @Override
    public ResourceLocation getType() {
        return type;
    }

    @Override
    public Priority getRenderLayer() {
        return renderLayer != null ? renderLayer : Priority.BASE;
    }

    private GridTextureModelData with(ResourceLocation location, Integer tint) {
        return new GridTextureModelData(type, location, tint, gridX, gridY, gridWidth, gridHeight, renderLayer,
                overlayTint, emission);
    }

    @Override
    public GridTextureModelData forMaterial(List<String> availableTextures, MaterialData material) {
        String texture = Arrays.stream(material.textures)
                .filter(availableTextures::contains)
                .findFirst()
                .orElseGet(() -> availableTextures.get(0));
        return with(new ResourceLocation(location.m_135827_(), location.m_135815_() + texture),
                material.tints != null ? material.tints.texture : tint);
    }

    @Override
    public GridTextureModelData withSlotSuffix(String suffix) {
        return with(new ResourceLocation(location.m_135827_(), location.m_135815_() + suffix), tint);
    }

    @Override
    public GridTextureModelData inheritTint(SimpleColor parentTint) {
        return tint != null && tint == ItemColors.inherit ? with(location, parentTint.getRaw()) : this;
    }
}
