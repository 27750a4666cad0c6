// Stand-in for tetra's EffectData: only the members tetrawear calls.
package se.fenmenix.tetra.module.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import se.fenmenix.tetra.effect.ItemEffect;

/**
 * Item effect levels and efficiencies; absent effects are level 0 and efficiency 0.
 */
public class EffectData {
    private final Map<ItemEffect, Integer> levels = new HashMap<>();
    private final Map<ItemEffect, Float> efficiencies = new HashMap<>();

    public int getLevel(ItemEffect effect) {
        return levels.getOrDefault(effect, 0);
    }

    public float getEfficiency(ItemEffect effect) {
        return efficiencies.getOrDefault(effect, 0f);
    }

    /** Whether any module gives the effect (a level of 0 still counts, negative levels too). */
    public boolean contains(ItemEffect effect) {
        return levels.containsKey(effect) || efficiencies.containsKey(effect);
    }

    /** Adds to the effect's level and efficiency. */
    public EffectData add(ItemEffect effect, int level, float efficiency) {
        levels.merge(effect, level, Integer::sum);
        efficiencies.merge(effect, efficiency, Float::sum);
        return this;
    }

    /** A new EffectData holding the sums of both. */
    public static EffectData merge(EffectData a, EffectData b) {
        EffectData result = new EffectData();
        for (EffectData data : new EffectData[] { a, b }) {
            if (data != null) {
                data.levels.forEach((effect, level) -> result.levels.merge(effect, level, Integer::sum));
                data.efficiencies.forEach((effect, efficiency) -> result.efficiencies.merge(effect, efficiency, Float::sum));
            }
        }
        return result;
    }
}
