/*
 * Gson adapter that builds an EntityTypePredicate by handing the element to
 * EntityTypePredicate.m_37643_; the type and context arguments are ignored, so any parse failure
 * comes from that call.
 */
package se.fenmenix.tetrawear.data.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import net.minecraft.advancements.critereon.EntityTypePredicate;

public class EntityTypePredicateDeserializer implements JsonDeserializer<EntityTypePredicate> {
    @Override
    public EntityTypePredicate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return EntityTypePredicate.m_37643_(json);
    }
}
