/*
 * Marks a module as drawing an elytra. It holds only a priority, and with no texture or tint to
 * adjust, forMaterial, withSlotSuffix and inheritTint all return the same instance.
 */
package se.fenmenix.tetrawear.model.data;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

import se.fenmenix.mutil.gui.SimpleColor;
import se.fenmenix.tetra.module.Priority;
import se.fenmenix.tetra.module.data.MaterialData;
import se.fenmenix.tetra.module.model.IModuleModel;

public class ElytraModelData implements IModuleModel {
	
    public static final ResourceLocation TYPE = new ResourceLocation("tetrawear", "elytra");

    protected Priority priority = Priority.BASE;
    
    ElytraModelData() {
    }
    
    public ElytraModelData(Priority priority) {
        
        // A null priority leaves the default BASE in place.
        if (priority != null) {
            this.priority = priority;
        }
    }
    
    @Override
    public ResourceLocation getType() {
        return TYPE;
    }

    public Priority getRenderLayer() {
        return priority;
    }

    public SimpleColor getOverlayTint() {
        // A new white colour is created on every call, since no tint is stored.
        return new SimpleColor(0xffffffff);
    }

    @Override
    public ElytraModelData forMaterial(List<String> availableTextures, MaterialData material) {
        return this;
    }

    @Override
    public ElytraModelData withSlotSuffix(String suffix) {
        return this;
    }

    @Override
    public ElytraModelData inheritTint(SimpleColor parentTint) {
        return this;
    }

    
}
