/*
 * Describes an armor piece drawn on chosen parts of the inner or outer humanoid armor model, with
 * a texture, a tint, an optional overlay tint, a priority and an optional emission. The render
 * layer dispatches it by TYPE to the humanoid renderer. The material, slot-suffix and tint
 * transforms build new instances or return this, and they carry parts, layer, priority and
 * emission over unchanged.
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

public class HumanoidModelData implements IModuleModel {
	
    public static final ResourceLocation TYPE = new ResourceLocation("tetrawear", "humanoid");
    
    protected HumanoidModelLayer layer;
    /**
     * Stays empty when the no-argument constructor is used.
     */
    protected HumanoidModelPartType[] parts = new HumanoidModelPartType[0];

    protected ResourceLocation texture;
    /**
     * White is only the field default: the full constructor assigns whatever tint it receives,
     * null included, and getTint returns it with no fallback.
     */
    protected SimpleColor tint = new SimpleColor(0xffffffff);
    protected SimpleColor overlayTint;

    protected Priority priority = Priority.BASE;
    /**
     * May be null; no method here alters it.
     */
    protected Integer emission;

    HumanoidModelData() {
    }

    public HumanoidModelData(HumanoidModelLayer layer, HumanoidModelPartType[] parts,
                             ResourceLocation texture, SimpleColor tint, SimpleColor overlayTint, Priority priority, Integer emission) {

        this.layer = layer;
        this.parts = parts;

        this.texture = texture;
        this.tint = tint;
        this.overlayTint = overlayTint;

        if (priority != null) {
            this.priority = priority;
        }

        this.emission = emission;
    }
    
    public HumanoidModelLayer getLayer() {
        return layer;
    }

    /**
     * Returns the stored array itself rather than a copy.
     */
    public HumanoidModelPartType[] getParts() {
        return parts;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    public SimpleColor getTint() {
        return tint;
    }
    
    @Override
    public ResourceLocation getType() {
        return TYPE;
    }

    public Priority getRenderLayer() {
        return priority;
    }

    public SimpleColor getOverlayTint() {
        return overlayTint != null ? overlayTint : tint;
    }

    public Integer getEmission() {
        return emission;
    }

    /**
     * A path listed in material.textureOverrides gets material.textures[0] appended, with a white
     * tint unless tintOverrides is set. Otherwise the first material texture found in
     * availableTextures is appended, falling back to availableTextures.get(0). Example: path
     * "plate_", textures ["gold"] and available ["iron", "leather"] give "plate_iron", tinted with
     * the material tint.
     */
    @Override
    public HumanoidModelData forMaterial(List<String> availableTextures, MaterialData material) {
        if (Arrays.stream(material.textureOverrides).anyMatch(override -> texture.m_135815_().equals(override))) {
            return new HumanoidModelData(layer, parts, appendString(texture, material.textures[0]),
                    material.tintOverrides ? new SimpleColor(material.tints.texture) : new SimpleColor(0xffffffff),
                    new SimpleColor(material.tints.texture), priority, emission);
        }

        ResourceLocation updatedLocation = Arrays.stream(material.textures)
            .filter(availableTextures::contains)
            .findFirst()
            .map(texture -> appendString(this.texture, texture))
            .orElseGet(() -> appendString(texture, availableTextures.get(0)));

        return new HumanoidModelData(layer, parts, updatedLocation, new SimpleColor(material.tints.texture),
                new SimpleColor(material.tints.texture), priority, emission);
    }

    protected static ResourceLocation appendString(ResourceLocation resourceLocation, String string) {
        return new ResourceLocation(resourceLocation.m_135827_(), resourceLocation.m_135815_() + string);
    }

    @Override
    public HumanoidModelData withSlotSuffix(String suffix) {
        return new HumanoidModelData(layer, parts, new ResourceLocation(texture.m_135827_(), texture.m_135815_() + suffix), tint, overlayTint,
                priority, emission);
    }

    @Override
    public HumanoidModelData inheritTint(SimpleColor parentTint) {
        // Reads the tint field directly, so only a stored tint whose raw value equals
        // ItemColors.inherit is replaced; the overlay tint is kept.
        if (ItemColors.inherit == tint.getRaw()) {
            return new HumanoidModelData(layer, parts, texture, parentTint, overlayTint, priority, emission);
        }

        return this;
    }
}
