/*
 * Per-player temperature state that a tick advances; the getters expose the current value, the
 * target value and the per-step change.
 */
package se.fenmenix.tetrawear.systems.temperature;

import net.minecraft.world.entity.player.Player;

public interface IPlayerTemperature {

    void tick(Player player);

    float getTemperatureChange();

    float getCurrentTemperature();

    float getTargetTemperature();
}
