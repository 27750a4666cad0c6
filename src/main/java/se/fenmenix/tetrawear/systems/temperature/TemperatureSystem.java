/*
 * Wires the temperature capability into Forge. Every player entity gets its own PlayerTemperature,
 * ticked at the start of every 20th count of the player's m_9236_().m_46467_() value. The static
 * helpers read that capability, convert a temperature into a zone, and combine the zone with the
 * two resistance attributes into a penalty. isActive gates the ticking, the penalty lookup and the
 * HUD.
 */
package se.fenmenix.tetrawear.systems.temperature;

import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.tetrawear.ConfigHandler;
import se.fenmenix.tetrawear.util.ArmorHelper;

public class TemperatureSystem {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the START phase on multiples of 20 ticks the temperature, so all step sizes in
        // PlayerTemperature apply once per 20 counts.
        if (TickEvent.Phase.START.equals(event.phase) && event.player.m_9236_().m_46467_() % 20 == 0) {
            event.player.getCapability(PlayerTemperature.capability)
                    .ifPresent(temp -> temp.tick(event.player));
        }
    }

    @SubscribeEvent
    public static void onAttachCapabilities(final AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof Player)) {
            return;
        }

        // Each player entity gets fresh state whose target starts at the sentinel, so the first
        // active tick recomputes it.
        PlayerTemperature temperature = new PlayerTemperature();
        LazyOptional<IPlayerTemperature> optionalStorage = LazyOptional.of(() -> temperature);
        ICapabilityProvider provider = new ICapabilityProvider() {
            @Nonnull
            @Override
            public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
                // The provider answers only for the temperature capability and returns empty for
                // any other capability.
                if (cap == PlayerTemperature.capability) {
                    return optionalStorage.cast();
                }

                return LazyOptional.empty();
            }
        };
        event.addCapability(new ResourceLocation("tetrawear", "temperature"), provider);
        // Invalidates the LazyOptional when the entity's capabilities are invalidated, so holders
        // of it see it as absent afterwards.
        event.addListener(optionalStorage::invalidate);
    }

    public static Optional<IPlayerTemperature> getTemperature(Player player) {
        return player.getCapability(PlayerTemperature.capability)
                .map(temp -> (IPlayerTemperature) temp);
    }

    /**
     * The result is empty in three cases: no capability, an inactive player, or a null penalty,
     * since Optional.map turns a null result into empty.
     */
    public static Optional<TemperaturePenalty> getTemperaturePenalty(Player player) {
        // A player the system leaves alone has no penalty, whatever temperature it last held.
        return player.getCapability(PlayerTemperature.capability)
                .map(temp -> (IPlayerTemperature) temp)
                .filter(temp -> isActive(player))
                .map(t -> getTemperaturePenalty(t, player));
    }

    /**
     * Returns null when the current zone is within both resistances. This overload skips the
     * isActive check, which PlayerTemperature.tick has already made.
     */
    @Nullable
    public static TemperaturePenalty getTemperaturePenalty(IPlayerTemperature temperature, Player player) {
        return TemperaturePenalty.get(getTempZone(temperature.getCurrentTemperature()), getHeatResistance(player), getColdResistance(player));
    }

    /**
     * The attribute value is truncated, so 2.7 counts as 2. A player without the attribute
     * instance counts as 0, not as the attribute's default of 1.
     */
    public static int getHeatResistance(Player player) {
        if (player.m_21051_(TemperatureAttributes.heatResistance.get()) != null) {
            return (int) player.m_21133_(TemperatureAttributes.heatResistance.get());
        }
        return 0;
    }

    public static int getColdResistance(Player player) {
        if (player.m_21051_(TemperatureAttributes.coldResistance.get()) != null) {
            return (int) player.m_21133_(TemperatureAttributes.coldResistance.get());
        }
        return 0;
    }

    /**
     * Zone 0 never occurs: values in (-8,0) give -3, [0,8) gives -2, [8,16) gives -1, [16,24)
     * gives 1 and [24,32) gives 2. With both resistances at 1, only values from 8 up to 24 carry
     * no penalty.
     */
    public static int getTempZone(float temperature) {
        if (temperature < 0) {
            return (int) (temperature / 8) - 3;
        }

        if (temperature < 16) {
            return (int) (temperature / 8) - 2;
        }

        return (int) (temperature / 8) - 1;
    }

    /**
     * Also requires that optInFeatures is off or that the player wears modular armour.
     */
    public static boolean isActive(Player player) {
        return !player.m_7500_()
                && !player.m_5833_()
                && ConfigHandler.server.temperatureEnabled.get()
                && (!ConfigHandler.server.optInFeatures.get() || ArmorHelper.hasModularArmor(player));
    }
}
