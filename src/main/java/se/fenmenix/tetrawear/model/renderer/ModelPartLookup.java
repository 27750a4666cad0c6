/*
 * Maps each HumanoidModelPartType to a function that reads the matching ModelPart field from a
 * model. There are two tables: one for humanoid models with the seven base parts, and one for
 * player models that adds two sleeves, two pants and the jacket. Java overload resolution picks
 * the table from the declared type of the model argument, so a PlayerModel held in a
 * HumanoidModel-typed variable uses the smaller table. Both tables and both lookups are
 * client-only.
 */
package se.fenmenix.tetrawear.model.renderer;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import se.fenmenix.tetrawear.model.data.HumanoidModelPartType;

public class ModelPartLookup {
    /**
     * Copied into an EnumMap keyed by the part type. Types with no entry here, such as the sleeves
     * or the jacket, return null from get.
     */
    @OnlyIn(Dist.CLIENT)
    private static final Map<HumanoidModelPartType, Function<HumanoidModel<? extends LivingEntity>, ModelPart>> lookupMap = Maps.newEnumMap(ImmutableMap.of(
            HumanoidModelPartType.head, model -> model.f_102808_,
            HumanoidModelPartType.hat, model -> model.f_102809_,
            HumanoidModelPartType.body, model -> model.f_102810_,
            HumanoidModelPartType.rightArm, model -> model.f_102811_,
            HumanoidModelPartType.leftArm, model -> model.f_102812_,
            HumanoidModelPartType.rightLeg, model -> model.f_102813_,
            HumanoidModelPartType.leftLeg, model -> model.f_102814_));

    /**
     * Holds the same seven base entries as lookupMap plus the five player overlay parts, twelve in
     * all.
     */
    @OnlyIn(Dist.CLIENT)
    private static final Map<HumanoidModelPartType, Function<PlayerModel<? extends LivingEntity>, ModelPart>> playerLookupMap = Maps.newEnumMap(
            ImmutableMap.<HumanoidModelPartType, Function<PlayerModel<? extends LivingEntity>, ModelPart>>builder()
                    .put(HumanoidModelPartType.head, model -> model.f_102808_)
                    .put(HumanoidModelPartType.hat, model -> model.f_102809_)
                    .put(HumanoidModelPartType.body, model -> model.f_102810_)
                    .put(HumanoidModelPartType.rightArm, model -> model.f_102811_)
                    .put(HumanoidModelPartType.leftArm, model -> model.f_102812_)
                    .put(HumanoidModelPartType.rightLeg, model -> model.f_102813_)
                    .put(HumanoidModelPartType.leftLeg, model -> model.f_102814_)
                    .put(HumanoidModelPartType.leftSleeve, model -> model.f_103374_)
                    .put(HumanoidModelPartType.rightSleeve, model -> model.f_103375_)
                    .put(HumanoidModelPartType.leftPants, model -> model.f_103376_)
                    .put(HumanoidModelPartType.rightPants, model -> model.f_103377_)
                    .put(HumanoidModelPartType.jacket, model -> model.f_103378_)
                    .build());

    @OnlyIn(Dist.CLIENT)
    public static ModelPart getPart(HumanoidModelPartType type, HumanoidModel<? extends LivingEntity> model) {
        // A type missing from lookupMap, e.g. jacket, makes get return null, so apply throws
        // NullPointerException.
        return lookupMap.get(type).apply(model);
    }

    @OnlyIn(Dist.CLIENT)
    public static ModelPart getPart(HumanoidModelPartType type, PlayerModel<? extends LivingEntity> model) {
        // Any type outside the twelve entries throws in the same way as the humanoid lookup.
        return playerLookupMap.get(type).apply(model);
    }
}
