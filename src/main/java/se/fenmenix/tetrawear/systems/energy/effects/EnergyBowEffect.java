/*
 * Charges energy for drawing bows and crossbows. Use cannot start while the player is exhausted if
 * drawing would cost anything, each tick of drawing drains energy or pauses regeneration, and an
 * exhausted player is stopped mid-draw. isBow decides which items count, and the ON, OFF or
 * REQUIRES_ATTRIBUTE setting decides which players pay.
 */
package se.fenmenix.tetrawear.systems.energy.effects;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.tetra.items.modular.impl.bow.ModularBowItem;
import se.fenmenix.tetra.items.modular.impl.crossbow.AbstractModularCrossbowItem;
import se.fenmenix.tetra.properties.TetraAttributes;
import se.fenmenix.tetrawear.ConfigHandler;
import se.fenmenix.tetrawear.systems.energy.EnergyAttributes;
import se.fenmenix.tetrawear.systems.energy.EnergyHelper;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;

public class EnergyBowEffect {
    public static final TagKey<Item> include = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("tetrawear", "energy_bow_include"));
    public static final TagKey<Item> exclude = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("tetrawear", "energy_bow_exclude"));

    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof Player player && isBow(event.getItem())
                && EnergySystem.isEffectivelyEnabled(player) && wouldDrain(player) && EnergyHelper.isExhausted(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onItemUseTick(LivingEntityUseItemEvent.Tick event) {
        if (event.getEntity() instanceof Player player && isBow(event.getItem())
                && EnergySystem.isEffectivelyEnabled(player)) {
            // When drawing would drain nothing, exhaustion does not interrupt it, and drainEnergy
            // may still pause regeneration.
            if (wouldDrain(player) && EnergyHelper.isExhausted(player)) {
                event.setCanceled(true);
            } else {
                drainEnergy(player);
            }
        }
    }

    /**
     * Order matters: the exclude tag wins over everything, and the include tag wins over the type
     * checks. Modular bows and crossbows always count, while plain BowItem and CrossbowItem count
     * only when energyBowIncludeAllRangedWeapons is set.
     */
    public static boolean isBow(ItemStack itemStack) {
        if (itemStack.m_204117_(exclude)) {
            return false;
        }

        if (itemStack.m_204117_(include)) {
            return true;
        }

        Item item = itemStack.m_41720_();

        if (item instanceof ModularBowItem || item instanceof AbstractModularCrossbowItem) {
            return true;
        }

        return ConfigHandler.server.energyBowIncludeAllRangedWeapons.get()
                && (item instanceof BowItem || item instanceof CrossbowItem);
    }

    /**
     * True when the player has modifiers on either draw strength or draw speed; this is the
     * REQUIRES_ATTRIBUTE test.
     */
    private static boolean hasDrawAttribute(Player player) {
        return EnergyHelper.hasAttributeModifiers(player, TetraAttributes.drawStrength.get())
                || EnergyHelper.hasAttributeModifiers(player, TetraAttributes.drawSpeed.get());
    }

    private static boolean isEnabled(Player player) {
        return switch (ConfigHandler.server.energyBowEnabled.get()) {
            case ON -> true;
            case OFF -> false;
            case REQUIRES_ATTRIBUTE -> hasDrawAttribute(player);
        };
    }

    private static boolean wouldDrain(Player player) {
        // A player who is not enabled, or a zero tick cost, means drawing never drains energy, so
        // exhaustion is ignored.
        return isEnabled(player) && ConfigHandler.server.energyBowDrawTickCost.get() > 0;
    }

    /**
     * Drains the per-tick cost after costWithAttribute applies the item-use cost attribute. When
     * the effect is disabled or the cost is zero, regeneration is paused only if
     * energyBowAlwaysPreventRegen is set and the player can use energy.
     */
    private static void drainEnergy(Player player) {
        var cost = ConfigHandler.server.energyBowDrawTickCost.get();
        if (isEnabled(player) && cost > 0) {
            EnergyHelper.drain(player, EnergyHelper.costWithAttribute(player, cost, EnergyAttributes.energyItemUseCostAttribute.get()));
        } else if (ConfigHandler.server.energyBowAlwaysPreventRegen.get() && EnergySystem.canUseEnergy(player)) {
            EnergyHelper.triggerCooldown(player);
        }
    }
}
