// Stand-in for Forge 1.20.1's EntityAttributeModificationEvent: only the members tetrawear calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.Event;

import standin.EntityAttributes;

/**
 * Posted on the mod bus while the mod loads: adds attributes to an entity type's defaults.
 */
public class EntityAttributeModificationEvent extends Event {

    public void add(EntityType<?> entityType, Attribute attribute, double value) {
        EntityAttributes.add(entityType, attribute, value);
    }
}
