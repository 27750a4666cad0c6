/*
 * Ties shield blocking to energy. A Start listener refuses to begin blocking while the player is
 * exhausted, a Tick listener charges a per-tick cost or pauses regeneration, and a
 * ShieldBlockEvent listener charges for each blocked hit. All three listeners check
 * isBlockingItem, which combines the SHIELD_BLOCK tool action with the include and exclude tags.
 * They act only while the energy system is effectively enabled for the player.
 */
package se.fenmenix.tetrawear.systems.energy.effects;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.tetrawear.ConfigHandler;
import se.fenmenix.tetrawear.systems.energy.EnergyAttributes;
import se.fenmenix.tetrawear.systems.energy.EnergyHelper;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;

public class EnergyBlockEffect {
    public static final TagKey<Item> include = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("tetrawear", "energy_shield_include"));
    public static final TagKey<Item> exclude = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("tetrawear", "energy_shield_exclude"));

    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        // Exhaustion stops blocking from starting only when some shield cost is configured; with
        // all three costs at zero, blocking never depends on energy.
        if (event.getEntity() instanceof Player player && isBlockingItem(event.getItem())
                && EnergySystem.isEffectivelyEnabled(player) && wouldDrain() && EnergyHelper.isExhausted(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onItemUseTick(LivingEntityUseItemEvent.Tick event) {
        if (event.getEntity() instanceof Player player && isBlockingItem(event.getItem())
                && EnergySystem.isEffectivelyEnabled(player)) {
            double cost = ConfigHandler.server.energyShieldTickCost.get();

            // Exhaustion is checked before draining, so an exhausted player is cancelled mid-block
            // rather than drained further. With a zero tick cost, regeneration can still be paused
            // if configured, but only while the player can use energy.
            if (wouldDrain() && EnergyHelper.isExhausted(player)) {
                event.setCanceled(true);
            } else if (cost > 0) {
                EnergyHelper.drain(player, EnergyHelper.costWithAttribute(player, cost, EnergyAttributes.energyItemUseCostAttribute.get()));
            } else if (ConfigHandler.server.energyShieldAlwaysPreventRegen.get() && EnergySystem.canUseEnergy(player)) {
                EnergyHelper.triggerCooldown(player);
            }
        }
    }

    @SubscribeEvent
    public static void onShieldBlock(ShieldBlockEvent event) {
        if (event.getEntity() instanceof Player player && isBlockingItem(player.m_21211_())
                && EnergySystem.isEffectivelyEnabled(player)) {
            // The cost grows with the hit: a flat cost of 2 and a factor of 0.5 blocking 10 damage
            // give 2 + 0.5 × 10 = 7, before costWithAttribute is applied. The item checked here is
            // the stack returned by m_21211_(), not an event item.
            double cost = ConfigHandler.server.energyShieldBlockCostFlat.get()
                    + ConfigHandler.server.energyShieldBlockCostFactor.get() * event.getBlockedDamage();

            EnergyHelper.drain(player, EnergyHelper.costWithAttribute(player, cost, EnergyAttributes.energyItemUseCostAttribute.get()));
        }
    }

    public static boolean isBlockingItem(ItemStack itemStack) {
        return itemStack.canPerformAction(ToolActions.SHIELD_BLOCK)
                && EnergyHelper.resolveByTag(itemStack, include, exclude, ConfigHandler.server.energyShieldIncludeAllItems.get());
    }

    /**
     * True if any of the three shield costs is positive, so that exhaustion only interrupts
     * blocking when blocking could cost energy.
     */
    private static boolean wouldDrain() {
        return ConfigHandler.server.energyShieldTickCost.get() > 0
                || ConfigHandler.server.energyShieldBlockCostFactor.get() > 0
                || ConfigHandler.server.energyShieldBlockCostFlat.get() > 0;
    }
}
