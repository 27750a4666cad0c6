// Stand-in for tetra's AttributeHelper: only the members tetrawear calls.
package se.fenmenix.tetra.properties;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class AttributeHelper {
    /** One key per attribute and operation, e.g. "attribute.name.generic.armor:ADDITION". */
    public static String getAttributeKey(Attribute attribute, AttributeModifier.Operation operation) {
        return attribute.getDescriptionId() + ":" + operation.name();
    }
}
