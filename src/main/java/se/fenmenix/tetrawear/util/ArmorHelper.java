/*
 * Combines the effect data of every ModularArmor stack an entity carries into one EffectData,
 * caching the result per entity id for five seconds, so equipment changes can take up to that long
 * to show; it also tells whether a player carries any ModularArmor at all.
 */
package se.fenmenix.tetrawear.util;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.StreamSupport;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import se.fenmenix.tetra.module.data.EffectData;
import se.fenmenix.tetrawear.item.ModularArmor;

public class ArmorHelper {

    // merged armor effects per entity id, kept briefly to avoid recomputing every tick
    private static final Cache<Integer, EffectData> itemEffectCache = CacheBuilder.newBuilder()
            .maximumSize(4096)
            .expireAfterWrite(5, TimeUnit.SECONDS)
            .build();

    public static boolean hasModularArmor(Player player) {
        for (ItemStack armorStack : player.m_6168_()) {
            // Stops at the first ModularArmor stack; no stacks gives false.
            if (armorStack.m_41720_() instanceof ModularArmor) {
                return true;
            }
        }

        return false;
    }

    public static EffectData getArmorEffects(LivingEntity entity) {
        try {
            // The loader runs only on a cache miss; the merge starts from a fresh EffectData, so
            // an entity without ModularArmor gets an empty one.
            return itemEffectCache.get(entity.m_19879_(), () -> StreamSupport.stream(entity.m_6168_().spliterator(), false)
                    .filter(itemStack -> itemStack.m_41720_() instanceof ModularArmor)
                    .map(itemStack -> ((ModularArmor) itemStack.m_41720_()).getEffectDataCached(itemStack))
                    .reduce(new EffectData(), EffectData::merge));
        } catch (ExecutionException e) {
            // A failed load is not cached, so the next call tries again.
            e.printStackTrace();
        }

        return new EffectData();
    }

}
