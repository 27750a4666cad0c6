/*
 * Registers an agility attribute (default 10, range 0 to 2048) and, from a player tick handler,
 * keeps one additive modifier on it worth 5 per naked stack. The modifier uses a fixed UUID so it
 * can be found and replaced across ticks.
 */
package se.fenmenix.tetrawear.attributes;

import java.util.UUID;
import java.util.stream.StreamSupport;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.RegistryObject;

import se.fenmenix.tetrawear.TetraWearRegistries;

public class AgilityAttribute {

    private static final UUID agilityNakedModId = UUID.fromString("b76313c4-ebd2-4330-a6be-0b49cd5fb9af");

    public static RegistryObject<Attribute> attribute;

    public static void init() {
        attribute = TetraWearRegistries.attributes.register("agility",
                () -> new RangedAttribute("tetrawear.attribute.agility.name",
                        10, 0, 2048).m_22084_(true));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only in the START phase and when m_46467_() is a multiple of 20, so the recount
        // happens once per 20 steps of that counter.
        if (TickEvent.Phase.START == event.phase && event.player.m_9236_().m_46467_() % 20 == 0) {
            // Counts the stacks from m_6168_() for which m_41619_ holds; e.g. two such stacks give
            // naked 2 and a modifier of 10.
            long naked = StreamSupport.stream(event.player.m_6168_().spliterator(), false)
                    .filter(ItemStack::m_41619_)
                    .count();

            AttributeInstance instance = event.player.m_21204_().m_22146_(attribute.get());

            if (instance != null) {
                if (naked > 0) {
                    AttributeModifier modifier = instance.m_22111_(agilityNakedModId);
                    if (modifier != null) {
                        // An unchanged count keeps the existing modifier; otherwise the old one is
                        // removed before the new one is added, so only one modifier with this id
                        // is held.
                        if (modifier.m_22218_() == naked * 5) {
                            return;
                        }
                        instance.m_22120_(agilityNakedModId);
                    }
                    instance.m_22118_(new AttributeModifier(agilityNakedModId, "tetrawear_agility_bonus", 5 * naked, AttributeModifier.Operation.ADDITION));
                } else {
                    // With no naked stacks the bonus is removed, and this branch is also reached
                    // when no bonus was present.
                    instance.m_22120_(agilityNakedModId);
                }
            }
        }
    }
}
