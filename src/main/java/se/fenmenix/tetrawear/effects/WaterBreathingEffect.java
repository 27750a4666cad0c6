/*
 * Once every 20 game ticks, at the end of a player's tick and only while m_204029_ is false for
 * FluidTags.f_13131_, it reads the waterBreathing level from modular armor in the head slot. It
 * then applies MobEffects.f_19608_ for that many seconds.
 */
package se.fenmenix.tetrawear.effects;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.mutil.util.CastOptional;
import se.fenmenix.tetrawear.ArmorItemEffect;
import se.fenmenix.tetrawear.item.ModularArmor;

public class WaterBreathingEffect {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Game time modulo 20 limits this to once per second; level 1 gives 20 ticks, which spans
        // the gap until the next check.
        if (event.phase == TickEvent.Phase.END
                && event.player.m_9236_().m_46467_() % 20 == 0
                && !event.player.m_204029_(FluidTags.f_13131_)) {

            ItemStack itemStack = event.player.m_6844_(EquipmentSlot.HEAD);

            CastOptional.cast(itemStack.m_41720_(), ModularArmor.class)
                    .map(item -> item.getEffectLevel(itemStack, ArmorItemEffect.waterBreathing))
                    .filter(level -> level > 0)
                    .ifPresent(level -> event.player.m_7292_(new MobEffectInstance(
                            MobEffects.f_19608_,
                            level * 20,
                            0,
                            false,
                            false,
                            true)));
        }
    }
}
