/*
 * Registers EntityTypePredicateDeserializer on a Gson instance and reads a Holder whose entity
 * field is a plain id string. The resulting predicate matches only that entity type. An id that
 * names no entity type makes fromJson throw JsonParseException.
 */
package se.fenmenix.tetrawear.data.deserializer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.minecraft.advancements.critereon.EntityTypePredicate;
import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.Test;

import se.fenmenix.tetrawear.TestWorld;

/** The Gson adapter reads an entity type predicate. */
class EntityTypePredicateDeserializerTest {
    static {
        TestWorld.load();
    }

    /**
     * The adapter is bound to EntityTypePredicate alone, so Gson uses it just for Holder.entity
     * and reads everything else by reflection.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(EntityTypePredicate.class, new EntityTypePredicateDeserializer()).create();

    /** The shape a data file would hold it in. */
    static class Holder {
        EntityTypePredicate entity;
    }

    @Test
    void readsAnEntityTypeFromJson() {
        EntityTypePredicate predicate = gson.fromJson("{\"entity\":\"minecraft:zombie\"}", Holder.class).entity;
        assertTrue(predicate.matches(EntityType.ZOMBIE));
        assertFalse(predicate.matches(EntityType.SKELETON));

        assertThrows(JsonParseException.class, () -> gson.fromJson("{\"entity\":\"minecraft:no_such_mob\"}", Holder.class));
    }
}
