/*
 * Describes a piece drawn onto player skin parts, with a texture, an optional separate slim
 * texture, tints, a priority and an optional emission. The render layer sends it by TYPE to the
 * skin renderer, which is built with the layer's slim flag. Its null-tolerant appendString keeps a
 * missing slim texture null through forMaterial and withSlotSuffix. After that, getSlimTexture
 * falls back to the regular texture.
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

public class SkinModelData implements IModuleModel {

    public static final ResourceLocation TYPE = new ResourceLocation("tetrawear", "skin");

    protected HumanoidModelPartType[] parts = new HumanoidModelPartType[0];

    protected ResourceLocation texture;
    protected ResourceLocation slimTexture;
    protected SimpleColor tint = new SimpleColor(0xffffffff);
    protected SimpleColor overlayTint;

    protected Priority priority = Priority.BASE;
    protected Integer emission;

    SkinModelData() {
    }

    public SkinModelData(HumanoidModelPartType[] parts,
                         ResourceLocation texture, ResourceLocation slimTexture,
                         SimpleColor tint, SimpleColor overlayTint, Priority priority, Integer emission) {
        this.parts = parts;

        this.texture = texture;
        this.slimTexture = slimTexture;
        this.tint = tint;
        this.overlayTint = overlayTint;

        if (priority != null) {
            this.priority = priority;
        }

        this.emission = emission;
    }

    public HumanoidModelPartType[] getParts() {
        return parts;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    public ResourceLocation getSlimTexture() {
        // Example: a texture "skin/arm_" with no slim texture gives "skin/arm_" here as well.
        return slimTexture != null ? slimTexture : texture;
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

    @Override
    public SkinModelData forMaterial(List<String> availableTextures, MaterialData material) {
        if (Arrays.stream(material.textureOverrides).anyMatch(override -> texture.m_135815_().equals(override))) {
            // Both textures get the same material.textures[0] suffix, so the regular and slim
            // paths stay paired.
            return new SkinModelData(parts, appendString(texture, material.textures[0]), appendString(slimTexture, material.textures[0]),
                    material.tintOverrides ? new SimpleColor(material.tints.texture) : new SimpleColor(0xffffffff),
                    new SimpleColor(material.tints.texture), priority, emission);
        }

        // Picks the suffix string once, then appends it to both textures. With textures ["iron",
        // "gold"] and available ["gold"], "arm_" and "arm_slim_" become "arm_gold" and
        // "arm_slim_gold". An empty availableTextures with no match makes get(0) throw.
        String selectedTexture = Arrays.stream(material.textures)
                .filter(availableTextures::contains)
                .findFirst()
                .orElseGet(() -> availableTextures.get(0));

        return new SkinModelData(parts, appendString(texture, selectedTexture), appendString(slimTexture, selectedTexture),
                new SimpleColor(material.tints.texture), new SimpleColor(material.tints.texture), priority, emission);
    }

    protected static ResourceLocation appendString(ResourceLocation resourceLocation, String string) {
        // Returns null for a null location, so an unset slim texture stays unset instead of
        // failing.
        if (resourceLocation == null) {
            return null;
        }

        return new ResourceLocation(resourceLocation.m_135827_(), resourceLocation.m_135815_() + string);
    }

    @Override
    public SkinModelData withSlotSuffix(String suffix) {
        return new SkinModelData(parts, appendString(texture, suffix), appendString(slimTexture, suffix), tint, overlayTint, priority, emission);
    }

    @Override
    public SkinModelData inheritTint(SimpleColor parentTint) {
        // Reads the tint field directly; only a raw value equal to ItemColors.inherit is replaced,
        // and both textures and the overlay tint are kept.
        if (ItemColors.inherit == tint.getRaw()) {
            return new SkinModelData(parts, texture, slimTexture, parentTint, overlayTint, priority, emission);
        }

        return this;
    }
}
