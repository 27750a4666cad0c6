/*
 * Declares the mod's deferred registers for items, blocks, attributes and mob effects. init
 * attaches them to the mod bus and queues the four modular armor pieces, one block and six mob
 * effects. It also registers the feature condition serializer. onEntityAttributeModification later
 * adds every entry of the attribute register to one entity type, passing a value taken from the
 * attribute itself. init must be called once, from the mod constructor, before the registry events
 * fire.
 */
package se.fenmenix.tetrawear;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import se.fenmenix.tetrawear.block.DecayingWebBlock;
import se.fenmenix.tetrawear.effects.charge.ChargeDamageMobEffect;
import se.fenmenix.tetrawear.effects.charge.ChargeKnockbackMobEffect;
import se.fenmenix.tetrawear.effects.evade.EvadeMobEffect;
import se.fenmenix.tetrawear.effects.inertia.InertiaMobEffect;
import se.fenmenix.tetrawear.effects.retreatingshot.RetreatingShotMobEffect;
import se.fenmenix.tetrawear.effects.shadowstep.ShadowstepMobEffect;
import se.fenmenix.tetrawear.item.ModularBootsArmor;
import se.fenmenix.tetrawear.item.ModularChestArmor;
import se.fenmenix.tetrawear.item.ModularHelmetArmor;
import se.fenmenix.tetrawear.item.ModularLeggingsArmor;

public class TetraWearRegistries {
    public static final DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, TetraWearMod.MOD_ID);
    public static final DeferredRegister<Block> blocks = DeferredRegister.create(ForgeRegistries.BLOCKS, TetraWearMod.MOD_ID);
    public static final DeferredRegister<Attribute> attributes = DeferredRegister.create(Registries.f_256728_, TetraWearMod.MOD_ID);
    public static final DeferredRegister<MobEffect> effects = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, TetraWearMod.MOD_ID);

    private static Item.Properties itemProperties;

    public static void init(IEventBus bus) {
        // Subscribes this class's static setup and clientSetup handlers to the given bus.
        bus.register(TetraWearRegistries.class);

        // DeferredRegister collects entries until the registry event fires, so the entries added
        // below, after attaching, are still registered.
        items.register(bus);
        blocks.register(bus);
        attributes.register(bus);
        effects.register(bus);

        // Stores each RegistryObject returned by register in the item class's static instance; its
        // get only yields the item once registration has filled it.
        ModularHelmetArmor.instance = items.register("modular_helmet", ModularHelmetArmor::new);
        ModularChestArmor.instance = items.register("modular_chest", ModularChestArmor::new);
        ModularLeggingsArmor.instance = items.register("modular_leggings", ModularLeggingsArmor::new);
        ModularBootsArmor.instance = items.register("modular_boots", ModularBootsArmor::new);

        DecayingWebBlock.instance = blocks.register("decaying_web", DecayingWebBlock::new);

        // Effects are registered by id only, and no handle to them is kept in this class.
        effects.register("shadowstep", ShadowstepMobEffect::new);
        effects.register("charge_damage", ChargeDamageMobEffect::new);
        effects.register("charge_knockback", ChargeKnockbackMobEffect::new);
        effects.register("evade", EvadeMobEffect::new);
        effects.register("inertia", InertiaMobEffect::new);
        effects.register("retreating_shot", RetreatingShotMobEffect::new);

        // Makes TetraWearFeatureCondition readable from JSON under its identifier.
        CraftingHelper.register(TetraWearFeatureCondition.Serializer.instance);
    }

    @SubscribeEvent
    public static void setup(final FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {

        });
    }

    @SubscribeEvent
    public static void clientSetup(final FMLClientSetupEvent event) {
        event.enqueueWork(() -> {

        });
    }

    public static void onEntityAttributeModification(EntityAttributeModificationEvent event) {
        // Iterates whatever entries the attribute register holds when this event fires, so
        // attributes added to it by other classes are included as long as they are added before
        // registration. get() is safe here because registration has completed by then.
        attributes.getEntries().forEach(attribute -> event.add(EntityType.f_20532_, attribute.get(), attribute.get().m_22082_()));
    }
}
