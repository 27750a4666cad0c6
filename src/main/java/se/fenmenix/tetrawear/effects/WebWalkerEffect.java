/*
 * Eases the motion slowdown that a living entity gets in blocks tagged tetrawear:web_walkable,
 * scaled by the webWalker armor effect. perform takes the block's multiplier and, when the entity
 * already has a slowdown in effect, replaces it with a blend toward (1, 1, 1).
 */
package se.fenmenix.tetrawear.effects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetrawear.util.ArmorHelper;

public class WebWalkerEffect {
    public static final TagKey<Block> webTag = BlockTags.create(new ResourceLocation("tetrawear", "web_walkable"));
    private static final ItemEffect webWalker = ItemEffect.get("webWalker");

    private static final Vec3 unitVector = new Vec3(1, 1, 1);

    public static void perform(Entity entity, BlockState blockState, Vec3 motionMultiplier) {
        if (blockState.m_204336_(webTag) && entity instanceof LivingEntity livingEntity
                && (livingEntity.f_19865_.m_82556_() > 1e-7 && livingEntity.f_19865_.m_82556_() < 1.0)) {
            int effectLevel = ArmorHelper.getArmorEffects(livingEntity).getLevel(webWalker);
            if (effectLevel > 0) {
                // The level becomes a fraction clamped to 0 to 1. At 40, the multiplier moves 40
                // percent of the way toward (1, 1, 1); at 100 or more, the slowdown is gone.
                double multiplier = Mth.m_14008_(effectLevel / 100d, 0.0, 1.0);
                livingEntity.f_19865_ = motionMultiplier.m_165921_(unitVector, multiplier);
            }
        }
    }
}
