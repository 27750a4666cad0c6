/*
 * Keeps one energy record per player and drives it from tick events. On the server, records live
 * in a map keyed by entity id. getOrCreate creates them on first use, they are ticked every
 * tickRate ticks, and they are removed on logout and on respawn. On the client, a single record is
 * ticked on client ticks and dropped when no level is loaded, or when it is full at a deleteDelay
 * boundary. PlayerEnergy reads the static tuning fields, and onConfigUpdate replaces them all at
 * once.
 */
package se.fenmenix.tetrawear.systems.energy;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;

import se.fenmenix.tetrawear.ConfigHandler;
import se.fenmenix.tetrawear.systems.energy.effects.EnergyDefensiveEffect;
import se.fenmenix.tetrawear.util.ArmorHelper;

public class EnergySystem {

    /**
     * Game ticks between energy ticks; regenDelay and cooldown count in these steps, not in game
     * ticks.
     */
    static int tickRate = 4;
    /**
     * Client game ticks between checks that drop a full client record.
     */
    static int deleteDelay = 1200;

    // max energy is the agility level * maxAgilityBonus
    static double maxAgilityBonus = 0.1;

    // factor to use for scaling max energy while overheated
    static double maxHotMultiplier = 0.7;
    static double maxSearingMultiplier = 0.4;

    // these values are added together resulting in a base regen + agility * regen factor regeneration value
    static int regenDelay = 15;
    static double regenAgilityBonus = 0.0025;
    /**
     * With agility 20, regen is 0.05 + 20 × 0.0025 = 0.1 per energy tick, and max is 20 × 0.1 = 2.
     */
    static double regenBase = 0.05;

    // factor to use for scaling regen while cold
    static double regenColdMultiplier = 0.5;
    static double regenFreezingMultiplier = 0.25;

    /**
     * Exhaustion clears once current reaches clearExhaustFactor times max, kept between the min
     * and max settings and never above max itself.
     */
    static double clearExhaustMin = 1;
    static double clearExhaustMax = Double.MAX_VALUE;
    static double clearExhaustFactor = 0.6666;
    static double exhaustRegenFactor = 0.5;

    /**
     * Only getOrCreate adds entries, always with a new record, so stored values are never null.
     */
    private static Map<Integer, PlayerEnergy> cache = new HashMap<>();
    /**
     * get and getOrCreate return this one record for every player in a level whose f_46443_ is
     * set.
     */
    private static PlayerEnergy clientEnergy;

    public static void onConfigUpdate(int tickRate, int deleteDelay, double maxAgilityBonus,  double maxHotMultiplier,
                                      double maxSearingMultiplier, int regenDelay, double regenBase, double regenAgilityBonus,
                                      double regenColdMultiplier, double regenFreezingMultiplier, double clearExhaustMin,
                                      double clearExhaustMax, double clearExhaustFactor, double exhaustRegenFactor) {
        EnergySystem.tickRate = tickRate;
        EnergySystem.deleteDelay = deleteDelay;
        EnergySystem.maxAgilityBonus = maxAgilityBonus;
        EnergySystem.maxHotMultiplier = maxHotMultiplier;
        EnergySystem.maxSearingMultiplier = maxSearingMultiplier;
        EnergySystem.regenDelay = regenDelay;
        EnergySystem.regenBase = regenBase;
        EnergySystem.regenAgilityBonus = regenAgilityBonus;
        EnergySystem.regenColdMultiplier = regenColdMultiplier;
        EnergySystem.regenFreezingMultiplier = regenFreezingMultiplier;
        EnergySystem.clearExhaustMin = clearExhaustMin;
        // A negative setting means no ceiling, stored as Double.MAX_VALUE.
        EnergySystem.clearExhaustMax = clearExhaustMax < 0 ? Double.MAX_VALUE : clearExhaustMax;
        EnergySystem.clearExhaustFactor = clearExhaustFactor;
        EnergySystem.exhaustRegenFactor = exhaustRegenFactor;
    }

    private static int getIdentifier(Entity entity) {
        // Entities whose level has f_46443_ set get negated ids, so id 42 becomes -42 and the two
        // kinds share no key except id 0.
        return entity.m_9236_().f_46443_ ? -entity.m_19879_() : entity.m_19879_();
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only in the START phase, on the server side, and on game ticks divisible by
        // tickRate. Players without a record are not ticked, but their defensive modifiers are
        // still updated.
        if (TickEvent.Phase.START == event.phase && event.side == LogicalSide.SERVER
                && event.player.m_9236_() != null && event.player.m_9236_().m_46467_() % tickRate == 0) {
            Optional.ofNullable(cache.get(getIdentifier(event.player)))
                    .ifPresent(PlayerEnergy::serverTick);

            EnergyDefensiveEffect.updateModifiers(event.player);
        }
    }

    /**
     * A record holds its player object, so it goes when that object does: on logout, and on
     * respawn, which brings a new player object under the same id.
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        cache.remove(getIdentifier(event.getEntity()));
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        cache.remove(getIdentifier(event.getEntity()));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (TickEvent.Phase.START == event.phase) {
            Minecraft mc = Minecraft.m_91087_();

            if (mc.f_91073_ != null && clientEnergy != null) {
                if (mc.f_91073_.m_46467_() % tickRate == 0) {
                    clientEnergy.tick();
                }

                // A full record is discarded here. The next getOrCreate builds a new one that
                // starts at max, which matches what was dropped.
                if (mc.f_91073_.m_46467_() % deleteDelay == 0 && clientEnergy.isFull()) {
                    clientEnergy = null;
                }
            } else if (mc.f_91073_ == null) {
                // With no level loaded, the record is dropped so the next level gets a new one.
                clientEnergy = null;
            }
        }
    }

    @Nullable
    public static PlayerEnergy get(Player player) {
        if (player.m_9236_().f_46443_) {
            return clientEnergy;
        }

        return cache.get(getIdentifier(player));
    }

    public static PlayerEnergy getOrCreate(Player player) {
        if (player.m_9236_().f_46443_) {
            if (clientEnergy == null) {
                clientEnergy = new PlayerEnergy(player);
            }
            return clientEnergy;
        } else {
            int id = getIdentifier(player);

            if (cache.containsKey(id)) {
                return cache.get(id);
            }

            PlayerEnergy energy = new PlayerEnergy(player);
            cache.put(id, energy);

            return energy;
        }
    }

    /**
     * No record counts as able to use energy; otherwise current must be above zero and exhaustion
     * unset.
     */
    public static boolean canUseEnergy(Player player) {
        return Optional.ofNullable(get(player))
                .map(energy -> energy.current > 0 && !energy.exhausted)
                .orElse(true);
    }

    /**
     * With opt-in features on, energy applies only to players for whom ArmorHelper.hasModularArmor
     * is true.
     */
    public static boolean isEffectivelyEnabled(Player player) {
        return ConfigHandler.server.energyEnabled.get()
                && (!ConfigHandler.server.optInFeatures.get() || ArmorHelper.hasModularArmor(player));
    }
}
