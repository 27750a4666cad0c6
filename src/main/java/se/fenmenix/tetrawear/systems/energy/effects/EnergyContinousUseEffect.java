/*
 * Makes holding use on other items cost energy and carry the energy attack bonus. On start, the
 * attack modifiers are moved onto the player through EnergyAttackEffect, each tick drains the
 * configured cost, and stopping, finishing or becoming exhausted removes the modifiers again. Bows
 * and shield items are left to their own handlers, and items with food properties are never
 * affected. Modifier changes happen only where m_5776_() is false, while exhaustion cancels use on
 * either side.
 */
package se.fenmenix.tetrawear.systems.energy.effects;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.tetrawear.ConfigHandler;
import se.fenmenix.tetrawear.systems.energy.EnergyAttributes;
import se.fenmenix.tetrawear.systems.energy.EnergyHelper;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;

public class EnergyContinousUseEffect {
    public static final TagKey<Item> include = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("tetrawear", "energy_continuous_use_include"));
    public static final TagKey<Item> exclude = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("tetrawear", "energy_continuous_use_exclude"));

    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        // Every gate must pass before use starts; if the player is already exhausted, the use is
        // refused outright.
        if (event.getEntity() instanceof Player player && isCorrectEffectHandler(event.getItem()) && affectsItem(player, event.getItem())
                && EnergySystem.isEffectivelyEnabled(player) && affectsPlayer(player, event.getItem()) && wouldDrain()) {

            if (EnergyHelper.isExhausted(player)) {
                event.setCanceled(true);
            } else if (!player.m_9236_().m_5776_()) {
                EnergyAttackEffect.removeTransientModifiers(player); // removes potential leftovers from before
                // No energy is taken at start. The bonus stays in place until onItemUseEnd or
                // mid-use exhaustion removes it, while each tick pays for it.
                EnergyAttackEffect.transferModifiers(player);
            }
        }
    }

    @SubscribeEvent
    public static void onItemUseTick(LivingEntityUseItemEvent.Tick event) {
        if (event.getEntity() instanceof Player player && isCorrectEffectHandler(event.getItem())
                && EnergySystem.isEffectivelyEnabled(player)) {
            // If the player or item is not covered, or the tick cost is zero, regeneration is
            // paused only when energyContinuousUseAlwaysPreventRegen is set.
            if (affectsPlayer(player, event.getItem()) && affectsItem(player, event.getItem()) && wouldDrain()) {
                if (EnergyHelper.isExhausted(player)) {
                    event.setCanceled(true);
                    EnergyAttackEffect.removeTransientModifiers(player); // in case exhaustion happened mid use and the modifiers are already applied
                } else {
                    drainEnergy(player);
                }
            } else if (ConfigHandler.server.energyContinuousUseAlwaysPreventRegen.get()) {
                EnergyHelper.triggerCooldown(player);
            }
        }
    }

    /**
     * Shared by Stop and Finish. It checks only affectsItem and the side, not the player's mode or
     * isCorrectEffectHandler, so removal runs for any covered item whose use ends.
     */
    private static void onItemUseEnd(LivingEntityUseItemEvent event) {
        if (event.getEntity() instanceof Player player && affectsItem(player, event.getItem())
                && EnergySystem.isEffectivelyEnabled(player) && !player.m_9236_().m_5776_()) {
            EnergyAttackEffect.removeTransientModifiers(player);
        }
    }

    @SubscribeEvent
    public static void onItemUseStop(LivingEntityUseItemEvent.Stop event) {
        onItemUseEnd(event);
    }

    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        onItemUseEnd(event);
    }

    /**
     * Keeps this handler off items that EnergyBowEffect or EnergyBlockEffect already charge for,
     * so a single use is not billed twice.
     */
    private static boolean isCorrectEffectHandler(ItemStack itemStack) {
        return !EnergyBowEffect.isBow(itemStack) && !EnergyBlockEffect.isBlockingItem(itemStack);
    }

    private static boolean affectsItem(LivingEntity entity, ItemStack itemStack) {
        // Items with food properties for the entity are skipped, so eating never costs energy
        // here.
        return itemStack.getFoodProperties(entity) == null
                && EnergyHelper.resolveByTag(itemStack, include, exclude, ConfigHandler.server.energyContinuousUseIncludeAllItems.get());
    }

    private static boolean affectsPlayer(Player player, ItemStack itemStack) {
        return switch (ConfigHandler.server.energyContinuousUseEnabled.get()) {
            case ON -> true;
            case OFF -> false;
            // REQUIRES_ATTRIBUTE needs both a modifier on the player's energy attack damage
            // attribute and an f_22281_ attribute on the item itself.
            case REQUIRES_ATTRIBUTE -> EnergyHelper.hasAttributeModifiers(player, EnergyAttributes.energyAttackDamageAttribute.get())
                    && EnergyHelper.itemHasAttribute(itemStack, Attributes.f_22281_);
        };
    }

    private static boolean wouldDrain() {
        return ConfigHandler.server.energyContinuousUseTickCost.get() > 0;
    }

    /**
     * The per-tick cost is the configured value passed through costWithAttribute with the item-use
     * cost attribute.
     */
    private static void drainEnergy(Player player) {
        EnergyHelper.drain(player, EnergyHelper.costWithAttribute(player, ConfigHandler.server.energyContinuousUseTickCost.get(),
                EnergyAttributes.energyItemUseCostAttribute.get()));
    }
}
