/*
 * Holds the settings for a trim layer drawn on a humanoid armor model: the model layer and parts
 * it covers, its priority, whether it is core, and the texture names for the item and the worn
 * model. forMaterial returns a copy whose armor material is resolved from the module material's
 * key, or from its category with IRON as the default. Slot suffixes and parent tints do not change
 * it, and the overlay tint is the fixed color -1.
 */
package se.fenmenix.tetrawear.model.data;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;

import se.fenmenix.mutil.gui.SimpleColor;
import se.fenmenix.tetra.module.Priority;
import se.fenmenix.tetra.module.data.MaterialData;
import se.fenmenix.tetra.module.model.IModuleModel;

public class TrimModelData implements IModuleModel {
    public static final ResourceLocation TYPE = new ResourceLocation("tetrawear", "trim_model");

    protected boolean core = false;
    protected ArmorMaterial armorMaterial;
    protected Priority priority = Priority.BASE;
    protected HumanoidModelLayer layer;
    /**
     * Empty by default, so an instance made with the no-arg constructor reports no parts instead
     * of null.
     */
    protected HumanoidModelPartType[] parts = new HumanoidModelPartType[0];
    protected String itemTexture;
    protected String modelTexture;

    TrimModelData() {
    }

    /**
     * Stores the parts array as given, without copying it, so later changes the caller makes to
     * that array show through getParts.
     */
    public TrimModelData(boolean core, ArmorMaterial armorMaterial, Priority priority, HumanoidModelLayer layer, HumanoidModelPartType[] parts, String itemTexture, String modelTexture) {
        this.core = core;
        this.armorMaterial = armorMaterial;
        this.priority = priority;
        this.layer = layer;
        this.parts = parts;
        this.itemTexture = itemTexture;
        this.modelTexture = modelTexture;
    }
    public HumanoidModelLayer getLayer() {
        return layer;
    }

    /**
     * Returns the internal array itself; changing its elements changes this model's parts.
     */
    public HumanoidModelPartType[] getParts() {
        return parts;
    }

    public boolean isCore() {
        return core;
    }

    public ArmorMaterial getArmorMaterial() {
        return armorMaterial;
    }

    public String getItemTexture() {
        return itemTexture;
    }

    public String getModelTexture() {
        return modelTexture;
    }
    @Override
    public ResourceLocation getType() {
        return TYPE;
    }

    /**
     * Returns the priority field under the render-layer name; forMaterial carries the same value
     * into its copy.
     */
    public Priority getRenderLayer() {
        return priority;
    }

    public SimpleColor getOverlayTint() {
        return new SimpleColor(-1);
    }

    @Override
    public TrimModelData forMaterial(List<String> availableTextures, MaterialData material) {
        // A null result from the key lookup falls through to a category lookup that defaults to
        // IRON.
        ArmorMaterials armorMaterial = ArmorMaterials.f_265935_.m_216455_(material.key);
        if (armorMaterial == null) {
            armorMaterial = ArmorMaterials.f_265935_.m_262792_(material.category, ArmorMaterials.IRON);
        }

        // Every other field is passed by reference, so the copy shares the parts array with this
        // instance.
        return new TrimModelData(core, armorMaterial, priority, layer, parts, itemTexture, modelTexture);
    }

    @Override
    public TrimModelData withSlotSuffix(String suffix) {
        // Returns this, because the suffix does not affect a trim model.
        return this;
    }

    @Override
    public TrimModelData inheritTint(SimpleColor parentTint) {
        return this;
    }
}
