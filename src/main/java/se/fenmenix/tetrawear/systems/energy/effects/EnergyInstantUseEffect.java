/*
 * Charges a flat energy cost when a player right-clicks with an item, whether on air, a block or
 * an entity. The four event handlers route into onInstantUse with a Target that selects which
 * config toggle applies; it blocks the use outright when the player is exhausted, and otherwise
 * transfers EnergyAttackEffect modifiers and schedules their removal. The drain itself happens in
 * onSuccessfulUse, which callers invoke with the interaction result, so failed or passed uses cost
 * nothing. Bows and blocking items are left to their own effect classes.
 */
package se.fenmenix.tetrawear.systems.energy.effects;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.tetrawear.ConfigHandler;
import se.fenmenix.tetrawear.TetraWearMod;
import se.fenmenix.tetrawear.systems.energy.EnergyAttributes;
import se.fenmenix.tetrawear.systems.energy.EnergyConfigMode;
import se.fenmenix.tetrawear.systems.energy.EnergyHelper;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;

public class EnergyInstantUseEffect {
    public enum Target {
        BLOCK,
        ENTITY,
        UNTARGETED,
    }

    /**
     * Prefix joined with the player's UUID so each player's scheduled modifier removal has its own
     * key.
     */
    public static final String schedulerKey = "TW_energy_instant_use_modifier_removal_";

    /**
     * Item tags that turn the effect on or off for specific items, passed with the include-all
     * config to EnergyHelper.resolveByTag in affectsItem.
     */
    public static final TagKey<Item> include = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("tetrawear", "energy_instant_use_include"));
    public static final TagKey<Item> exclude = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("tetrawear", "energy_instant_use_exclude"));

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        onInstantUse(event, Target.UNTARGETED);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        onInstantUse(event, Target.BLOCK);
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        onInstantUse(event, Target.ENTITY);
    }

    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        onInstantUse(event, Target.ENTITY);
    }

    /**
     * Uses the same eligibility checks as onSuccessfulUse, so the cancellation here and the later
     * drain agree on which uses count.
     */
    public static void onInstantUse(PlayerInteractEvent event, Target target) {
        Player player = event.getEntity();
        ItemStack itemStack = event.getItemStack();
        if (EnergySystem.isEffectivelyEnabled(player) && isCorrectEffectHandler(itemStack)
                && affectsPlayer(player, itemStack, target) && ConfigHandler.server.energyInstantUseCost.get() > 0
                && affectsItem(itemStack)) {
            // An exhausted player cannot perform the use at all: the interaction is canceled with
            // a FAIL result instead of proceeding.
            if (EnergyHelper.isExhausted(player)) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.FAIL);
                return;
            }

            if (!player.m_9236_().m_5776_()) {
                // Clears attack modifiers left from an earlier use before transferring them again,
                // then schedules their removal with a delay of 0 under the player's key.
                EnergyAttackEffect.removeTransientModifiers(player);
                EnergyAttackEffect.transferModifiers(player);

                TetraWearMod.serverScheduler.schedule(
                        EnergyInstantUseEffect.schedulerKey + player.m_20148_(),
                        0,
                        () -> EnergyAttackEffect.removeTransientModifiers(player));
            }
        }
    }

    /**
     * Only results of SUCCESS, CONSUME or CONSUME_PARTIAL with m_6117_ false on the player are
     * charged; the cost is energyInstantUseCost adjusted by the item use cost attribute through
     * EnergyHelper.costWithAttribute. When the player or item is not eligible, the
     * always-prevent-regen config can still trigger the cooldown.
     */
    public static void onSuccessfulUse(Player player, ItemStack itemStack, InteractionResult result, Target target) {
        if (EnergySystem.isEffectivelyEnabled(player) && isCorrectEffectHandler(itemStack)
                && isSuccessfulResult(result) && !player.m_6117_()) {
            if (affectsPlayer(player, itemStack, target) && affectsItem(itemStack)
                    && ConfigHandler.server.energyInstantUseCost.get() > 0) {
                EnergyHelper.drain(player, EnergyHelper.costWithAttribute(player,
                        ConfigHandler.server.energyInstantUseCost.get(), EnergyAttributes.energyItemUseCostAttribute.get()));
            } else if (ConfigHandler.server.energyInstantUseAlwaysPreventRegen.get()) {
                EnergyHelper.triggerCooldown(player);
            }
        }
    }

    private static boolean isCorrectEffectHandler(ItemStack itemStack) {
        // let's let EnergyBowEffect and EnergyBlockEffect handle this
        return !EnergyBowEffect.isBow(itemStack) && !EnergyBlockEffect.isBlockingItem(itemStack);
    }

    private static boolean affectsItem(ItemStack itemStack) {
        return EnergyHelper.resolveByTag(itemStack, include, exclude,
                ConfigHandler.server.energyInstantUseIncludeAllItems.get());
    }

    /**
     * REQUIRES_ATTRIBUTE needs both an energy attack damage modifier on the player and an
     * Attributes.f_22281_ attribute on the held item.
     */
    private static boolean affectsPlayer(Player player, ItemStack itemStack, Target target) {
        return switch (configForTarget(target).get()) {
            case ON -> true;
            case OFF -> false;
            case REQUIRES_ATTRIBUTE -> EnergyHelper.hasAttributeModifiers(player,
                    EnergyAttributes.energyAttackDamageAttribute.get())
                    && EnergyHelper.itemHasAttribute(itemStack, Attributes.f_22281_);
        };
    }

    /**
     * Each Target maps to its own config value, so block, entity and untargeted uses can be
     * toggled independently.
     */
    private static ForgeConfigSpec.EnumValue<EnergyConfigMode> configForTarget(Target target) {
        return switch (target) {
            case BLOCK -> ConfigHandler.server.energyInstantUseBlockEnabled;
            case ENTITY -> ConfigHandler.server.energyInstantUseEntityEnabled;
            case UNTARGETED -> ConfigHandler.server.energyInstantUseUntargetedEnabled;
        };
    }

    /**
     * PASS, FAIL and any other result do not count as a use.
     */
    private static boolean isSuccessfulResult(InteractionResult result) {
        return result == InteractionResult.SUCCESS ||
                result == InteractionResult.CONSUME ||
                result == InteractionResult.CONSUME_PARTIAL;
    }
}
