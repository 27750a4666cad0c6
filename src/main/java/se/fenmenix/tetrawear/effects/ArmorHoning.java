/*
 * Feeds progression into modular armor from three events: taking damage, killing a living entity
 * and breaking blocks. Each handler works out an amount and passes it to one shared helper. The
 * helper picks one of the four armor slots at random and ticks progression only if that slot holds
 * an IModularItem. An empty slot or a plain item means the amount is lost.
 */
package se.fenmenix.tetrawear.effects;

import java.util.Optional;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.mutil.util.CastOptional;
import se.fenmenix.tetra.items.modular.IModularItem;
import se.fenmenix.tetrawear.ConfigHandler;

public class ArmorHoning {
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        // Sources in tag f_268490_ and non-positive amounts are skipped.
        if (!event.getSource().m_269533_(DamageTypeTags.f_268490_) && event.getAmount() > 0) {
            LivingEntity entity = event.getEntity();

            // What armor would absorb: the raw amount minus the CombatRules result, rounded up;
            // e.g. 10 raw leaving 6.5 gives ceil(3.5) = 4.
            double damageReductionAmount = Math.ceil(event.getAmount() - CombatRules.m_19272_(
                    event.getAmount(),
                    entity.m_21230_(),
                    (float) entity.m_21051_(Attributes.f_22285_).m_22135_()
            ));

            // Half the reduction truncated to int, but at least 1: 4 gives 2, 1 gives max(1, 0.5)
            // = 1, and zero reduction still hones by 1.
            int honeAmount = (int) Math.max(1, damageReductionAmount / 2);

            tickProgressionForRandomEquipment(entity, honeAmount);
        }
    }

    /**
     * Hones tetra armor when killing entities
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        int amount = ConfigHandler.server.honeWearKillEntityAmount.get();
        if (amount > 0) {
            // Only a source whose m_7639_ casts to LivingEntity is honed.
            CastOptional.cast(event.getSource().m_7639_(), LivingEntity.class)
                    .ifPresent(entity -> tickProgressionForRandomEquipment(entity, amount));
        }
    }

    /**
     * Hones tetra armor when breaking blocks
     */
    @SubscribeEvent
    public static void onBreakBlock(BlockEvent.BreakEvent event) {
        double probability = ConfigHandler.server.honeWearBreakBlockChance.get();
        // A chance of 0 or below disables this; otherwise one roll against the chance, so 0.25
        // hones about one break in four.
        if (event.getPlayer() != null
                && probability > 0
                && event.getPlayer().m_217043_().m_188501_() < probability) {
            tickProgressionForRandomEquipment(event.getPlayer(), ConfigHandler.server.honeWearBreakBlockAmount.get());
        }
    }

    private static void tickProgressionForRandomEquipment(LivingEntity entity, int amount) {
        // Random index 0 to 3 within the armor type, so each call touches exactly one slot.
        EquipmentSlot slot = EquipmentSlot.m_20744_(EquipmentSlot.Type.ARMOR, entity.m_217043_().m_188503_(4));

            Optional.of(entity)
                    .map(e -> e.m_6844_(slot))
                    .filter(itemStack -> !itemStack.m_41619_())
                    .filter(itemStack -> itemStack.m_41720_() instanceof IModularItem)
                    .ifPresent(itemStack -> {
                        IModularItem item = (IModularItem) itemStack.m_41720_();
                        item.tickProgression(entity, itemStack, amount);
                    });
    }
}
