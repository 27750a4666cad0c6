/*
 * Static helpers that energy features use. They decide by tag whether an item takes part, scale
 * costs by attributes, drain and inspect a player's energy record, and queue a sync to the client.
 * Every record lookup goes through EnergySystem, and a missing record counts as not exhausted and
 * makes cooldown and sync calls do nothing.
 */
package se.fenmenix.tetrawear.systems.energy;

import java.util.Optional;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import se.fenmenix.tetrawear.TetraWearMod;

public class EnergyHelper {

    /**
     * Joined with the player's m_20148_ so each player has a single scheduled-sync key.
     */
    public static final String schedulerKey = "TW_energy_sync_";

    /**
     * With includeAll, every item counts unless it has the exclude tag; otherwise only items with
     * the include tag count.
     */
    public static boolean resolveByTag(ItemStack itemStack, TagKey<Item> include, TagKey<Item> exclude, boolean includeAll) {
        if (includeAll) {
            return !itemStack.m_204117_(exclude);
        } else {
            return itemStack.m_204117_(include);
        }
    }

    public static boolean hasAttributeModifiers(Player player, Attribute attribute) {
        AttributeInstance instance = player.m_21051_(attribute);
        return instance != null && !instance.m_22122_().isEmpty();
    }

    public static boolean itemHasAttribute(ItemStack itemStack, Attribute attribute) {
        return itemStack.m_41638_(EquipmentSlot.MAINHAND).containsKey(attribute);
    }

    /**
     * The base is multiplied by m_22135_ only when the player has modifiers on the attribute; base
     * 2 with a value of 1.5 gives 3. Without modifiers the base comes back unchanged, whatever the
     * attribute's default.
     */
    public static double costWithAttribute(Player player, double baseCost, Attribute costAttribute) {
        AttributeInstance instance = player.m_21051_(costAttribute);

        if (instance != null && !instance.m_22122_().isEmpty()) {
            return instance.m_22135_() * baseCost;
        } else {
            return baseCost;
        }
    }

    /**
     * A cost of zero or below drains nothing, and neither does a player who is already empty or
     * exhausted. A player without a record passes canUseEnergy, so getOrCreate builds one starting
     * at max and drains from it.
     */
    public static void drain(Player player, double cost) {
        if (cost > 0 && EnergySystem.canUseEnergy(player)) {
            EnergySystem.getOrCreate(player).drain(cost);
        }
    }

    public static boolean isExhausted(Player player) {
        PlayerEnergy energy = EnergySystem.get(player);
        return energy != null && energy.exhausted;
    }

    public static void triggerCooldown(Player player) {
        Optional.ofNullable(EnergySystem.get(player)).ifPresent(PlayerEnergy::triggerCooldown);
    }

    /**
     * Runs only when m_5776_ is false. The record is looked up inside the task, so if the record
     * is removed before the task runs, nothing is sent.
     */
    public static void scheduleSync(Player player) {
        if (!player.m_9236_().m_5776_()) {
            TetraWearMod.serverScheduler.schedule(schedulerKey + player.m_20148_(), 0,
                    () -> Optional.ofNullable(EnergySystem.get(player)).ifPresent(PlayerEnergy::syncToClient));
        }
    }
}
