/*
 * Holds one player's temperature as a current value that moves step by step toward a target value,
 * and the target comes from the biome value at the player's position scaled by time of day.
 * TemperatureSystem calls tick every 20 counts of the player's m_9236_().m_46467_() value. Each
 * tick first checks TemperatureSystem.isActive, then fills in the target on the first active call,
 * re-targets every 100 counts, and moves current by 0.25 or 0.5. Finally it applies the no-penalty
 * step, which asks TemperatureSystem for the penalty of this same instance.
 */
package se.fenmenix.tetrawear.systems.temperature;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public class PlayerTemperature implements IPlayerTemperature {

    public static Capability<IPlayerTemperature> capability = CapabilityManager.get(new CapabilityToken<>() {});

    private float current;
    /**
     * Float.MIN_VALUE acts as a "not yet computed" sentinel, so the first active tick can snap
     * current straight to the target instead of drifting up from 0.
     */
    private float target = Float.MIN_VALUE;

    @Override
    public void tick(Player player) {
        if (!TemperatureSystem.isActive(player)) {
            return;
        }

        if (target == Float.MIN_VALUE) {
            target = calculateTargetTemperature(player);
            current = target;
        }

        // tick itself only runs when this counter is a multiple of 20, so the target is recomputed
        // on every fifth call.
        if (player.m_9236_().m_46467_() % 100 == 0) {
            target = calculateTargetTemperature(player);
        }

        if (current != target) {
            // A gap under 0.5 is closed outright, so the following getTemperatureChange returns 0.
            // Larger gaps never overshoot into oscillation, because a 0.25 step from a gap of at
            // least 0.5 leaves a gap that is snapped next time.
            if (Math.abs(current - target) < .5) {
                current = target;
            }

            current += getTemperatureChange();
        }

        generateHealth(player);
    }

    @Override
    public float getTemperatureChange() {
        if (current == target) {
            return 0;
        }

        // The step is twice as fast when the gap exceeds 10. For example, current 20 and target 5
        // moves by -0.5 per tick until the gap is 10 or less, then by -0.25.
        if (current > target) {
            if (current - target > 10) {
                return -.5f;
            }
            return -.25f;
        }

        if (current - target < -10) {
            return .5f;
        }
        return .25f;
    }

    @Override
    public float getCurrentTemperature() {
        return current;
    }

    @Override
    public float getTargetTemperature() {
        return target;
    }

    protected float calculateTargetTemperature(Player player) {
        float temp = player.m_9236_().m_204166_(player.m_20183_()).get().m_47505_(player.m_20183_()) * 100;
        long time = player.m_9236_().m_46468_() % 24000;

        float multiplier = 1;

        // scale by time of day, cooler during the night and warming up through the morning
        if (time < 6000) {
            // The multiplier is continuous across the whole cycle: 0.6 at time 0, rising to 1 at
            // 6000, flat until 14000, falling to 0.4 at 22000, then rising back to 0.6 at 24000.
            // For example, time 18000 gives 1 - 0.5*0.6 = 0.7.
            multiplier = .6f + (time / 6000f) * .4f;
        } else if (time > 22000) {
            multiplier = .4f + ((time - 22000) / 2000f) * .2f;

        } else if (time > 14000) {
            multiplier = 1 - ((time - 14000) / 8000f) * .6f;
        }

        // Warm values shrink further at night, while values at or below 0 grow more negative. For
        // example, a base of -50 at time 0 (multiplier 0.6) becomes -50*1.2*1.4 = -84.
        if (temp > 0) {
            temp *= .2f * multiplier;
        } else {
            temp *= 1.2f * (2 - multiplier);
        }

        return temp;
    }

    private void generateHealth(Player player) {
        if (!player.m_9236_().f_46443_) {
            TemperaturePenalty penalty = TemperatureSystem.getTemperaturePenalty(this, player);
            // This step requires a null penalty, so any cold or hot penalty at all skips it.
            if (penalty == null) {
                FoodData foodStats = player.m_36324_();
                if (foodStats.m_38702_() > 18 && player.m_21223_() < player.m_21233_()) {
                    player.m_5634_(1);
                    foodStats.m_38703_(6);
                }
            }
        }
    }
}
