/*
 * Provides a data condition, with id tetrawear:feature, that gates content on a named feature
 * toggle. Serializer writes and reads the JSON field "feature" as an exact enum constant name.
 * test maps that feature to its server config value. The serializer instance is registered with
 * CraftingHelper by TetraWearRegistries, which lets JSON refer to the condition.
 */
package se.fenmenix.tetrawear;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

import org.apache.commons.lang3.EnumUtils;

public class TetraWearFeatureCondition implements ICondition {

    Feature feature;

    public TetraWearFeatureCondition(Feature feature) {
        this.feature = feature;
    }

    public static final ResourceLocation identifier = new ResourceLocation(TetraWearMod.MOD_ID, "feature");

    public ResourceLocation getID() {
        return identifier;
    }


    @Override
    public boolean test(IContext context) {
        // facingStealth follows the server config flag facingBasedStealth. Any feature without its
        // own case here passes, so a newly added constant is enabled by default until a case is
        // written for it.
        switch (feature) {
            case facingStealth:
                return ConfigHandler.server.facingBasedStealth.get();
            default:
                return true;
        }
    }

    public static class Serializer implements IConditionSerializer<TetraWearFeatureCondition> {
        /**
         * Single shared instance, the one handed to CraftingHelper.register.
         */
        public static final Serializer instance = new Serializer();

        @Override
        public void write(JsonObject json, TetraWearFeatureCondition value) {
            // Writes the constant's name() so that read can parse it back exactly; for example,
            // facingStealth round-trips as {"feature":"facingStealth"}.
            json.addProperty("feature", value.feature.name());
        }

        @Override
        public TetraWearFeatureCondition read(JsonObject json) {
            // The feature name must match an enum constant name exactly, including case; any other
            // name is a parse error.
            String name = GsonHelper.m_13906_(json, "feature");
            Feature feature = EnumUtils.getEnum(Feature.class, name, null);
            if (feature == null) {
                throw new JsonSyntaxException("Unknown tetrawear feature '" + name + "'");
            }
            return new TetraWearFeatureCondition(feature);
        }

        @Override
        public ResourceLocation getID() {
            return TetraWearFeatureCondition.identifier;
        }
    }

    /*
     * this enum is used for serialization, reordering the enums is fine but be sure not to change the names
     */
    enum Feature {
        /**
         * Adding a constant here also needs a case in test, or the condition always passes for it.
         */
        facingStealth;
    }

}
