// Stand-in for Forge 1.20.1's ICondition: only the members tetrawear calls.
package net.minecraftforge.common.crafting.conditions;

import net.minecraft.resources.ResourceLocation;

/**
 * A recipe condition, read from JSON by the serializer registered under getID.
 */
public interface ICondition {
    ResourceLocation getID();

    boolean test(IContext context);

    /**
     * What a condition may look at while recipes load; tetrawear's condition needs nothing.
     */
    interface IContext {
        IContext EMPTY = new IContext() {
        };
    }
}
