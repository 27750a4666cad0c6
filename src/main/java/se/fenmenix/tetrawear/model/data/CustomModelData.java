/*
 * Describes one custom model piece of an armor module: the layer and parent part it attaches to,
 * its model and texture, its tints and a priority. The render layer recognises it by TYPE and
 * hands it to the custom renderer. forMaterial, withSlotSuffix and inheritTint never change an
 * instance; each returns a new one or this.
 */
package se.fenmenix.tetrawear.model.data;

import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import se.fenmenix.mutil.gui.SimpleColor;
import se.fenmenix.tetra.items.modular.ItemColors;
import se.fenmenix.tetra.module.Priority;
import se.fenmenix.tetra.module.data.MaterialData;
import se.fenmenix.tetra.module.model.IModuleModel;

public class CustomModelData implements IModuleModel {
	
    public static final ResourceLocation TYPE = new ResourceLocation("tetrawear", "custom");
    
    /**
     * Returned by getTint when no tint is set.
     */
    static final SimpleColor defaultTint = new SimpleColor(0xffffffff);

    protected HumanoidModelLayer layer;
    protected HumanoidModelPartType parent;

    protected ResourceLocation model;
    protected ResourceLocation texture;
    protected SimpleColor tint;

    protected SimpleColor overlayTint;

    /**
     * Kept at BASE when the constructor is given a null priority.
     */
    protected Priority priority = Priority.BASE;
    
    /**
     * Leaves every field but priority null, so getTint then yields white and getOverlayTint yields
     * null.
     */
    CustomModelData() {
    }
    
    public CustomModelData(HumanoidModelLayer layer, HumanoidModelPartType parent, ResourceLocation model, 
            ResourceLocation texture, SimpleColor tint, SimpleColor overlayTint, Priority priority) {
        this.layer = layer;
        this.parent = parent;

        this.model = model;

        this.texture = texture;
        this.tint = tint;
        this.overlayTint = overlayTint;

        if (priority != null) {
            this.priority = priority;
        }
    }

    public HumanoidModelLayer getLayer() {
        return layer;
    }

    public HumanoidModelPartType getParent() {
        return parent;
    }

    public ResourceLocation getModel() {
        return model;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    public SimpleColor getTint() {
        return tint != null ? tint : defaultTint;
    }
    
    @Override
    public ResourceLocation getType() {
        return TYPE;
    }

    public Priority getRenderLayer() {
        return priority;
    }

    /**
     * Falls back to the tint field itself rather than to getTint, so a null tint stays null here
     * instead of becoming white.
     */
    public SimpleColor getOverlayTint() {
        return overlayTint != null ? overlayTint : tint;
    }
    
    /**
     * If the texture path equals an entry of material.textureOverrides, material.textures[0] is
     * appended; the tint is then the material tint only when tintOverrides is set (white
     * otherwise), and the overlay is the material tint. Otherwise the first material texture also
     * found in availableTextures is appended, or availableTextures.get(0) if none is, and both
     * tints become the material tint. Example: path "cape_", textures ["iron", "metal"] and
     * available ["metal"] give "cape_metal".
     */
    @Override
    public CustomModelData forMaterial(List<String> availableTextures, MaterialData material) {
        if (Arrays.stream(material.textureOverrides).anyMatch(override -> texture.m_135815_().equals(override))) {
            return new CustomModelData(layer, parent, model, appendString(texture, material.textures[0]),
                    material.tintOverrides ? new SimpleColor(material.tints.texture) : new SimpleColor(0xffffffff),
                    new SimpleColor(material.tints.texture), priority);
        }

        // The lambda parameter texture shadows the field, hence this.texture inside map; with no
        // match and an empty availableTextures, get(0) throws IndexOutOfBoundsException.
        ResourceLocation updatedLocation = Arrays.stream(material.textures)
            .filter(availableTextures::contains)
            .findFirst()
            .map(texture -> appendString(this.texture, texture))
            .orElseGet(() -> appendString(texture, availableTextures.get(0)));

        return new CustomModelData(layer, parent, model, updatedLocation, new SimpleColor(material.tints.texture),
                new SimpleColor(material.tints.texture), priority);
    }

    /**
     * Keeps the namespace and joins the string straight onto the path with no separator, so
     * "cape_" plus "iron" gives "cape_iron".
     */
    protected static ResourceLocation appendString(ResourceLocation resourceLocation, String string) {
        return new ResourceLocation(resourceLocation.m_135827_(), resourceLocation.m_135815_() + string);
    }

    @Override
    public CustomModelData withSlotSuffix(String suffix) {
        return new CustomModelData(layer, parent, model, new ResourceLocation(texture.m_135827_(), texture.m_135815_() + suffix), tint, overlayTint, priority);
    }

    @Override
    public CustomModelData inheritTint(SimpleColor parentTint) {
        // Only a tint equal to ItemColors.inherit is replaced; a missing tint counts as the default
        // white, as in getTint, and is kept. The overlay tint is kept as it is.
        if (ItemColors.inherit == getTint().getRaw()) {
            return new CustomModelData(layer, parent, model, texture, parentTint, overlayTint, priority);
        }

        return this;
    }
}
