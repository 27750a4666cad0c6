// Stand-in for the stand-in host's default entity attributes (Forge's DefaultAttributes).
package standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;
import se.fenmenix.tetra.properties.TetraAttributes;

/**
 * The attributes a living entity of a type starts with: the vanilla ones for living entities,
 * for players also attack damage, attack speed and luck plus tetra's draw attributes, and what
 * EntityAttributeModificationEvent added for the type.
 */
public class EntityAttributes {
    private static final Map<EntityType<?>, Map<Attribute, Double>> added = new HashMap<>();

    public static synchronized void add(EntityType<?> type, Attribute attribute, double value) {
        added.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(attribute, value);
    }

    public static synchronized AttributeMap create(EntityType<?> type) {
        Map<Attribute, Double> values = new LinkedHashMap<>();
        put(values, Attributes.MAX_HEALTH);
        put(values, Attributes.f_22278_);
        put(values, Attributes.f_22279_);
        put(values, Attributes.f_22284_);
        put(values, Attributes.f_22285_);
        put(values, ForgeMod.STEP_HEIGHT_ADDITION);
        if (type == EntityType.f_20532_) {
            values.put(Attributes.f_22281_, 1.0);
            values.put(Attributes.f_22279_, 0.1);
            put(values, Attributes.f_22283_);
            put(values, Attributes.LUCK);
            put(values, TetraAttributes.drawStrength);
            put(values, TetraAttributes.drawSpeed);
        }
        values.putAll(added.getOrDefault(type, Map.of()));
        return new AttributeMap(values);
    }

    private static void put(Map<Attribute, Double> values, Attribute attribute) {
        values.put(attribute, attribute.m_22082_());
    }

    private static void put(Map<Attribute, Double> values, RegistryObject<Attribute> attribute) {
        if (attribute.isPresent()) {
            put(values, attribute.get());
        }
    }
}
