// Stand-in for Minecraft 1.20.1's EntityTypePredicate: only the members tetrawear calls.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.function.Predicate;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

import standin.Tags;

/**
 * Matches an entity type: any type, one type ("minecraft:zombie") or the types in a tag ("#ns:tag").
 */
public class EntityTypePredicate {
    public static final EntityTypePredicate ANY = new EntityTypePredicate("any", type -> true);

    private final String description;
    private final Predicate<EntityType<?>> test;

    private EntityTypePredicate(String description, Predicate<EntityType<?>> test) {
        this.description = description;
        this.test = test;
    }

    /** fromJson: null or JSON null gives ANY; an unknown type id throws JsonSyntaxException. */
    public static EntityTypePredicate m_37643_(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return ANY;
        }
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) {
            throw new JsonSyntaxException("Expected entity type to be a string, was " + json);
        }
        String value = json.getAsString();
        try {
            if (value.startsWith("#")) {
                TagKey<EntityType<?>> tag = TagKey.m_203882_(Registries.ENTITY_TYPE, new ResourceLocation(value.substring(1)));
                return new EntityTypePredicate(value, type -> Tags.contains(tag, type.getId()));
            }
            EntityType<?> entityType = EntityType.byId(new ResourceLocation(value))
                    .orElseThrow(() -> new JsonSyntaxException("Unknown entity type '" + value + "'"));
            return new EntityTypePredicate(value, type -> type == entityType);
        } catch (IllegalArgumentException e) {
            throw new JsonSyntaxException(e.getMessage());
        }
    }

    public boolean matches(EntityType<?> type) {
        return test.test(type);
    }

    @Override
    public String toString() {
        return "EntityTypePredicate{" + description + "}";
    }
}
