// Stand-in for Minecraft 1.20.1's GsonHelper: only the members tetrawear calls.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {
    /** The member as a string; JsonSyntaxException when it is missing or not a string. */
    public static String m_13906_(JsonObject json, String member) {
        JsonElement element = json.get(member);
        if (element == null) {
            throw new JsonSyntaxException("Missing " + member + ", expected to find a string");
        }
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            throw new JsonSyntaxException("Expected " + member + " to be a string, was " + element);
        }
        return element.getAsString();
    }
}
