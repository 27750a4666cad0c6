/*
 * Describes an item-model layer whose texture path gets the trim material's affix from the stack
 * appended, with "iron" used when the stack has no trim. resolveModel turns this data into a
 * GridTextureModelData for a given stack. forMaterial returns a copy bound to an armor material
 * looked up from the module material. Slot suffixes and parent tints leave it unchanged, and the
 * overlay tint is always the fixed color -1.
 */
package se.fenmenix.tetrawear.model.data;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.ItemStack;

import se.fenmenix.mutil.gui.SimpleColor;
import se.fenmenix.tetra.module.Priority;
import se.fenmenix.tetra.module.data.MaterialData;
import se.fenmenix.tetra.module.model.GridTextureModelData;
import se.fenmenix.tetra.module.model.IModuleModel;
import se.fenmenix.tetrawear.trim.TrimHelper;

public class TrimItemModelData implements IModuleModel {
    public static final ResourceLocation TYPE = new ResourceLocation("tetrawear", "trim_item");

    protected ArmorMaterial armorMaterial;
    protected Priority renderLayer = Priority.BASE;
    protected ResourceLocation texture;

    /**
     * Leaves armorMaterial and texture null and renderLayer at BASE.
     */
    TrimItemModelData() {
    }

    public TrimItemModelData(ArmorMaterial armorMaterial, Priority renderLayer, ResourceLocation texture) {
        this.armorMaterial = armorMaterial;
        this.renderLayer = renderLayer;
        this.texture = texture;
    }

    public GridTextureModelData resolveModel(ItemStack itemStack, RegistryAccess registry) {
        // The affix is the value read from the trim's material. With no trim the fallback applies,
        // e.g. a texture path of "armor/trim_" becomes "armor/trim_iron".
        String trimMaterialAffix = Optional.ofNullable(TrimHelper.getTrim(registry, itemStack))
                .map(trim -> trim.m_266210_().get().f_265854_())
                .orElse("iron");

        // Only the texture and render layer are filled in; every other argument of the grid model
        // is passed as null.
        return new GridTextureModelData(GridTextureModelData.TYPE,
                new ResourceLocation(texture.m_135827_(), texture.m_135815_() + trimMaterialAffix),
                null, null, null, null, null,
                renderLayer, null, null);
    }

    @Override
    public ResourceLocation getType() {
        return TYPE;
    }

    public Priority getRenderLayer() {
        return renderLayer;
    }

    public SimpleColor getOverlayTint() {
        return new SimpleColor(-1);
    }

    @Override
    public TrimItemModelData forMaterial(List<String> availableTextures, MaterialData material) {
        // If the lookup by key returns null, a second lookup by category is tried with IRON passed
        // as its default, so an unmatched key and category end at IRON.
        ArmorMaterials armorMaterial = ArmorMaterials.f_265935_.m_216455_(material.key);
        if (armorMaterial == null) {
            armorMaterial = ArmorMaterials.f_265935_.m_262792_(material.category, ArmorMaterials.IRON);
        }

        // Builds a new instance, so this one keeps its own armor material.
        return new TrimItemModelData(armorMaterial, renderLayer, texture);
    }

    @Override
    public TrimItemModelData withSlotSuffix(String suffix) {
        // Returns this unchanged, because the suffix has no effect on this model.
        return this;
    }

    @Override
    public TrimItemModelData inheritTint(SimpleColor parentTint) {
        return this;
    }
}
