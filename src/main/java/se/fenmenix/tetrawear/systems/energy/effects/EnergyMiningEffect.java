/*
 * Makes block breaking cost energy and changes break speed based on it. Left-clicks open a short
 * drain window kept in a per-player cache, onEnergyTick drains on each call while the player is
 * breaking a block or that window is open, and onBreakSpeed scales the speed up while energy is
 * usable and by the exhaustion multiplier once exhausted. The config mode, the harvest speed and
 * harvest cost attributes, and the energy system's enabled flag decide each step.
 */
package se.fenmenix.tetrawear.systems.energy.effects;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;

import se.fenmenix.tetrawear.ConfigHandler;
import se.fenmenix.tetrawear.systems.energy.EnergyAttributes;
import se.fenmenix.tetrawear.systems.energy.EnergyConfigMode;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;
import se.fenmenix.tetrawear.systems.energy.PlayerEnergy;

public class EnergyMiningEffect {
    /**
     * Maps player UUID to the m_46467_ value up to which draining continues; Guava also drops
     * entries five seconds after writing and caps the map at 512 players.
     */
    private static final Cache<UUID, Long> prolongedDrainCache = CacheBuilder.newBuilder()
            .maximumSize(512)
            .expireAfterWrite(5, TimeUnit.SECONDS)
            .build();

    private static void addProlongedDrain(Player player, int ticks) {
        prolongedDrainCache.put(player.m_20148_(), player.m_9236_().m_46467_() + ticks);
    }

    /**
     * Example: a START click at 1000 stores 1010, so the window holds through 1010 and closes at
     * 1011, unless the cache entry has already expired.
     */
    private static boolean hasProlongedDrain(Player player) {
        Long expiryTime = prolongedDrainCache.getIfPresent(player.m_20148_());

        return expiryTime != null && expiryTime >= player.m_9236_().m_46467_();
    }

    private static boolean isEffectActive(Player player) {
        return switch (ConfigHandler.server.energyMiningEnabled.get()) {
            case ON -> true;
            case OFF -> false;
            case REQUIRES_ATTRIBUTE -> {
                AttributeInstance attribute = player.m_21051_(EnergyAttributes.energyHarvestSpeedAttribute.get());
                yield attribute != null && !attribute.m_22122_().isEmpty();
            }
        };
    }

    private static boolean shouldDisableEnergyRegeneration(Player player) {
        if (!EnergySystem.isEffectivelyEnabled(player)) {
            return false;
        }

        if (ConfigHandler.server.energyMiningAlwaysPreventRegen.get()) {
            return true;
        }

        return getEnergyDrain(player) > 0 && isEffectActive(player);
    }

    private static boolean shouldDrainEnergy(Player player) {
        return EnergySystem.isEffectivelyEnabled(player) && getEnergyDrain(player) > 0 && isEffectActive(player);
    }

    /**
     * When the cost attribute has modifiers its base is set to energyMiningCost and the modified
     * value returned, so modifiers scale the configured cost; otherwise the raw config cost is
     * used, and an inactive effect costs 0.
     */
    private static double getEnergyDrain(Player player) {
        if (isEffectActive(player)) {
            AttributeInstance attribute = player.m_21051_(EnergyAttributes.energyHarvestCostAttribute.get());
            if (attribute != null && !attribute.m_22122_().isEmpty()) {
                attribute.m_22100_(ConfigHandler.server.energyMiningCost.get());
                return attribute.m_22135_();
            }
            return ConfigHandler.server.energyMiningCost.get();
        }
        return 0;
    }

    /**
     * With modifiers, the attribute value and config multiplier combine additively around 1: value
     * 1.5 and multiplier 2 give 1.5 + 2 − 1 = 2.5. Without them, REQUIRES_ATTRIBUTE gives no boost
     * (1) and other modes use the config multiplier.
     */
    private static double getEnergySpeedMultiplier(Player player) {
        AttributeInstance attribute = player.m_21051_(EnergyAttributes.energyHarvestSpeedAttribute.get());
        if (attribute != null && !attribute.m_22122_().isEmpty()) {
            return attribute.m_22135_() + ConfigHandler.server.energyMiningMultiplier.get() - 1;
        }

        return ConfigHandler.server.energyMiningEnabled.get() == EnergyConfigMode.REQUIRES_ATTRIBUTE
                ? 1 : ConfigHandler.server.energyMiningMultiplier.get();
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // Every left-click action pauses regeneration when required, not only the start of
        // digging.
        if (shouldDisableEnergyRegeneration(event.getEntity())) {
            EnergySystem.getOrCreate(event.getEntity()).triggerCooldown();
        }

        // Only START opens the drain window, passing 10 ticks to addProlongedDrain.
        if (event.getAction() == PlayerInteractEvent.LeftClickBlock.Action.START
                && shouldDrainEnergy(event.getEntity())) {
            addProlongedDrain(event.getEntity(), 10);
        }
    }

    /**
     * Drains once per call; an exhausted player is not drained but can still have regeneration
     * held back.
     */
    public static void onEnergyTick(Player player, PlayerEnergy instance) {
        if (isDestroyingBlock(player) || hasProlongedDrain(player)) {
            if (shouldDrainEnergy(player) && !instance.exhausted) {
                instance.drain(getEnergyDrain(player));
            } else if (shouldDisableEnergyRegeneration(player)) {
                instance.triggerCooldown();
            }
        }
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();

        if (!EnergySystem.isEffectivelyEnabled(player)) {
            return;
        }

        // get may return null, in which case the exhausted branch is skipped and the energy boost
        // is still considered.
        PlayerEnergy energy = EnergySystem.get(player);
        if (energy != null && energy.exhausted) {
            event.setNewSpeed(event.getNewSpeed()
                    * ConfigHandler.server.exhaustMiningMultiplier.get().floatValue());
        } else if (isEffectActive(player) && EnergySystem.canUseEnergy(player)) {
            event.setNewSpeed(event.getNewSpeed() * (float) getEnergySpeedMultiplier(player));
        }
    }

    /**
     * DistExecutor runs the first supplier on the client dist, reading the local m_105296_ state,
     * and the second on a dedicated server, casting to ServerPlayer to read its f_9249_ flag.
     */
    private static boolean isDestroyingBlock(Player player) {
        return DistExecutor.unsafeRunForDist(
                () -> () -> Minecraft.m_91087_().f_91072_ != null && Minecraft.m_91087_().f_91072_.m_105296_(),
                () -> () -> ((ServerPlayer) player).f_8941_.f_9249_);
    }
}
