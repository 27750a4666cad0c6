/*
 * Entry point that Forge constructs for the tetrawear mod. The constructor builds the deferred
 * registries and config, starts client setup on the client only, subscribes the mod's systems and
 * effects to the Forge bus, and creates the packet channel. It then passes that channel to the
 * dodge and energy attack code. Later, common setup registers the trim and dye replacement hooks,
 * the module model data types and the packet classes on that same channel. The class annotation
 * adds the static render handlers to the mod bus. The instance registration adds the capability
 * handler.
 */
package se.fenmenix.tetrawear;

import java.io.Serializable;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import se.fenmenix.mutil.network.PacketHandler;
import se.fenmenix.mutil.scheduling.AbstractScheduler;
import se.fenmenix.mutil.scheduling.ClientScheduler;
import se.fenmenix.mutil.scheduling.ServerScheduler;
import se.fenmenix.tetra.module.ItemUpgradeRegistry;
import se.fenmenix.tetra.module.model.ModuleModelRegistry;
import se.fenmenix.tetrawear.abilities.dodge.Dodge;
import se.fenmenix.tetrawear.abilities.dodge.DodgeAttributes;
import se.fenmenix.tetrawear.attributes.AgilityAttribute;
import se.fenmenix.tetrawear.data.TetraWearData;
import se.fenmenix.tetrawear.data.UpdateTetraWearDataPacket;
import se.fenmenix.tetrawear.dye.DyeHelper;
import se.fenmenix.tetrawear.effects.ArmorHoning;
import se.fenmenix.tetrawear.effects.DampenFallEffect;
import se.fenmenix.tetrawear.effects.HarvestSpeedEffect;
import se.fenmenix.tetrawear.effects.LifestealEffect;
import se.fenmenix.tetrawear.effects.SkeletalSwayEffect;
import se.fenmenix.tetrawear.effects.WaterBreathingEffect;
import se.fenmenix.tetrawear.effects.WebbingArmorEffect;
import se.fenmenix.tetrawear.effects.WitheringArmorEffect;
import se.fenmenix.tetrawear.effects.charge.ChargeEffect;
import se.fenmenix.tetrawear.effects.evade.EvadeEffect;
import se.fenmenix.tetrawear.effects.inertia.InertiaEffect;
import se.fenmenix.tetrawear.effects.retreatingshot.RetreatingShotEffect;
import se.fenmenix.tetrawear.model.ModularRenderLayer;
import se.fenmenix.tetrawear.model.data.CustomModelData;
import se.fenmenix.tetrawear.model.data.ElytraModelData;
import se.fenmenix.tetrawear.model.data.HumanoidModelData;
import se.fenmenix.tetrawear.model.data.SkinModelData;
import se.fenmenix.tetrawear.model.data.TrimItemModelData;
import se.fenmenix.tetrawear.model.data.TrimModelData;
import se.fenmenix.tetrawear.systems.energy.EnergyAttributes;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;
import se.fenmenix.tetrawear.systems.energy.SyncEnergyPacket;
import se.fenmenix.tetrawear.systems.energy.effects.EnergyAttackEffect;
import se.fenmenix.tetrawear.systems.energy.effects.EnergyBlockEffect;
import se.fenmenix.tetrawear.systems.energy.effects.EnergyBowEffect;
import se.fenmenix.tetrawear.systems.energy.effects.EnergyContinousUseEffect;
import se.fenmenix.tetrawear.systems.energy.effects.EnergyDefensiveEffect;
import se.fenmenix.tetrawear.systems.energy.effects.EnergyInstantUseEffect;
import se.fenmenix.tetrawear.systems.energy.effects.EnergyMiningEffect;
import se.fenmenix.tetrawear.systems.energy.effects.MissedSwingDrainEnergyPacket;
import se.fenmenix.tetrawear.systems.stealth.StealthAttribute;
import se.fenmenix.tetrawear.systems.stealth.StealthSystem;
import se.fenmenix.tetrawear.systems.temperature.IPlayerTemperature;
import se.fenmenix.tetrawear.systems.temperature.TemperatureAttributes;
import se.fenmenix.tetrawear.systems.temperature.TemperatureSystem;
import se.fenmenix.tetrawear.trim.TrimHelper;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
@Mod(TetraWearMod.MOD_ID)
public class TetraWearMod {
    /**
     * Namespace shared by the deferred registers, the feature condition id, the sound ids and the
     * packet channel.
     */
    public static final String MOD_ID = "tetrawear";

    @SuppressWarnings("unused")
    private static final Logger logger = LogManager.getLogger();

    public static TetraWearMod instance;

    /**
     * Null until the constructor creates it, so anything that registers packets or sends on it
     * must run after construction.
     */
    public static PacketHandler packetHandler;

    /**
     * Both schedulers are created when the class loads and only start getting events once the
     * constructor subscribes them to the Forge bus.
     */
    public static AbstractScheduler clientScheduler = new ClientScheduler();
    public static AbstractScheduler serverScheduler = new ServerScheduler();

    public TetraWearMod() {
        // Runs first, so the deferred registers and their entries are attached to the mod bus
        // before any registry event is posted.
        TetraWearRegistries.init(FMLJavaModLoadingContext.get().getModEventBus());

        ConfigHandler.setup();
        // ClientSetup is only touched on the client dist, which keeps its client-only classes from
        // loading on a dedicated server.
        DistExecutor.safeRunWhenOn(Dist.CLIENT, () -> ClientSetup::init);

        // setup is deferred to FMLCommonSetupEvent, which fires after this constructor has
        // finished, so packetHandler is already set when setup uses it.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
        // Attribute entries are added to entities through this mod-bus listener, which reads the
        // attribute register once it is filled.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(TetraWearRegistries::onEntityAttributeModification);
        // Registering an instance subscribes its non-static handlers, here the capability one, which
        // the mod bus posts. The classes registered below by Class only get their static ones.
        FMLJavaModLoadingContext.get().getModEventBus().register(this);

        // Because an instance is registered, only TetraWearData's non-static handlers are
        // subscribed.
        MinecraftForge.EVENT_BUS.register(new TetraWearData());

        // Each system and effect reacts to game events through static handlers. A class left off
        // this list gets none of its handlers subscribed by this constructor.
        MinecraftForge.EVENT_BUS.register(AgilityAttribute.class);
        MinecraftForge.EVENT_BUS.register(EnergySystem.class);
        MinecraftForge.EVENT_BUS.register(TemperatureSystem.class);
        MinecraftForge.EVENT_BUS.register(StealthSystem.class);
        MinecraftForge.EVENT_BUS.register(EnergyMiningEffect.class);
        MinecraftForge.EVENT_BUS.register(EnergyAttackEffect.class);
        MinecraftForge.EVENT_BUS.register(EnergyDefensiveEffect.class);
        MinecraftForge.EVENT_BUS.register(EnergyInstantUseEffect.class);
        MinecraftForge.EVENT_BUS.register(EnergyContinousUseEffect.class);
        MinecraftForge.EVENT_BUS.register(EnergyBowEffect.class);
        MinecraftForge.EVENT_BUS.register(EnergyBlockEffect.class);
        MinecraftForge.EVENT_BUS.register(WaterBreathingEffect.class);
        MinecraftForge.EVENT_BUS.register(ArmorHoning.class);
        MinecraftForge.EVENT_BUS.register(WitheringArmorEffect.class);
        MinecraftForge.EVENT_BUS.register(WebbingArmorEffect.class);
        MinecraftForge.EVENT_BUS.register(LifestealEffect.class);
        MinecraftForge.EVENT_BUS.register(SkeletalSwayEffect.class);
        MinecraftForge.EVENT_BUS.register(DampenFallEffect.class);
        MinecraftForge.EVENT_BUS.register(HarvestSpeedEffect.class);

        MinecraftForge.EVENT_BUS.register(ChargeEffect.class);
        MinecraftForge.EVENT_BUS.register(EvadeEffect.class);
        MinecraftForge.EVENT_BUS.register(InertiaEffect.class);
        MinecraftForge.EVENT_BUS.register(RetreatingShotEffect.class);

        // The scheduler instances are subscribed, so their non-static handlers drive queued work
        // on each side.
        MinecraftForge.EVENT_BUS.register(clientScheduler);
        MinecraftForge.EVENT_BUS.register(serverScheduler);

        // Must come before the init calls below, which receive this channel; packet classes are
        // added to it later in setup.
        packetHandler = new PacketHandler(MOD_ID, "main", "1");

        // These init calls run in the constructor, before common setup, and so before the packet
        // classes are registered on the channel.
        Dodge.init(packetHandler);
        AgilityAttribute.init();
        TemperatureAttributes.init();
        StealthAttribute.init();
        DodgeAttributes.init();
        EnergyAttributes.init();
        EnergyAttackEffect.init(packetHandler);
    }

    /**
     * Runs on both client and server during common setup. It registers TrimHelper::copyTrim and
     * DyeHelper::copyDye as replacement hooks with ItemUpgradeRegistry.
     */
    public void setup(final FMLCommonSetupEvent evt) {
        ItemUpgradeRegistry.instance.registerReplacementHook(TrimHelper::copyTrim);
        ItemUpgradeRegistry.instance.registerReplacementHook(DyeHelper::copyDye);

        // Each model data class is registered under the string form of its own TYPE field, which
        // keeps the key and the class defined together.
        ModuleModelRegistry.register(HumanoidModelData.TYPE.toString(), HumanoidModelData.class);
        ModuleModelRegistry.register(SkinModelData.TYPE.toString(), SkinModelData.class);
        ModuleModelRegistry.register(ElytraModelData.TYPE.toString(), ElytraModelData.class);
        ModuleModelRegistry.register(TrimModelData.TYPE.toString(), TrimModelData.class);
        ModuleModelRegistry.register(TrimItemModelData.TYPE.toString(), TrimItemModelData.class);
        ModuleModelRegistry.register(CustomModelData.TYPE.toString(), CustomModelData.class);

        // Each packet class is paired with a constructor reference that PacketHandler can use to
        // create instances. Since common setup runs on both sides, both ends of the channel
        // register the same set.
        packetHandler.registerPacket(UpdateTetraWearDataPacket.class, UpdateTetraWearDataPacket::new);
        packetHandler.registerPacket(SyncEnergyPacket.class, SyncEnergyPacket::new);
        packetHandler.registerPacket(MissedSwingDrainEnergyPacket.class, MissedSwingDrainEnergyPacket::new);
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void provideTextures(EntityRenderersEvent.AddLayers event) {
        // Passes the renderer context, the entity models and the two player skin renderers,
        // "default" and "slim", to ModularRenderLayer so it can build its layers.
        ModularRenderLayer.init(event.getContext(), event.getEntityModels(), event.getSkin("default"), event.getSkin("slim"));
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
    }

    /**
     * An instance method, so it is subscribed by register(this) in the constructor and not by the
     * class annotation.
     */
    @SubscribeEvent
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Capability types must be registered during this event before any capability token for
        // IPlayerTemperature can resolve.
        event.register(IPlayerTemperature.class);
    }


}
