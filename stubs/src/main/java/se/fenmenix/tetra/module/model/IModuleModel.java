// Stand-in for tetra's IModuleModel: only the members tetrawear calls.
package se.fenmenix.tetra.module.model;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

import se.fenmenix.mutil.gui.SimpleColor;
import se.fenmenix.tetra.module.Priority;
import se.fenmenix.tetra.module.data.MaterialData;

/**
 * A model a module variant shows, of a type registered in ModuleModelRegistry.
 */
public interface IModuleModel {

    ResourceLocation getType();

    /** The model made for a material: availableTextures are the texture names that exist for it. */
    IModuleModel forMaterial(List<String> availableTextures, MaterialData material);

    IModuleModel withSlotSuffix(String suffix);

    /** The model with a tint of ItemColors.inherit replaced by the parent's tint. */
    IModuleModel inheritTint(SimpleColor parentTint);

    /** Models are drawn lowest priority first. */
    default Priority getRenderLayer() {
        return Priority.BASE;
    }
}
