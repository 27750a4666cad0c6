/*
 * Declares the mod's Forge configuration: a server config whose spec is built as soon as the class
 * loads, and a client config built only on a physical client. Each spec comes from
 * ForgeConfigSpec.Builder.configure, which runs a holder class's constructor to define nested
 * sections and values and then builds the spec from them. setup() registers the specs with Forge
 * and registers the holder objects on the mod event bus. On config load or reload, each holder's
 * listeners push values outward: the client holder refreshes the two HUD overlays, and the server
 * holder feeds the honing values to the four armor items and energy tuning to the energy system.
 */
package se.fenmenix.tetrawear;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.commons.lang3.tuple.Pair;

import se.fenmenix.mutil.gui.GuiAttachment;
import se.fenmenix.tetrawear.item.ModularBootsArmor;
import se.fenmenix.tetrawear.item.ModularChestArmor;
import se.fenmenix.tetrawear.item.ModularHelmetArmor;
import se.fenmenix.tetrawear.item.ModularLeggingsArmor;
import se.fenmenix.tetrawear.systems.energy.EnergyConfigMode;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;
import se.fenmenix.tetrawear.systems.energy.gui.EnergyOverlay;
import se.fenmenix.tetrawear.systems.temperature.gui.TemperatureOverlay;

/**
 * Keeps both specs and their holder objects as static state shared by the whole mod. setup() has
 * to run before any config load event, so that Forge knows the specs and delivers those events to
 * the holders' listener methods.
 */
@ParametersAreNonnullByDefault
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ConfigHandler {
    /**
     * Created in the static initializer, so it exists on both dedicated servers and clients. Its
     * fields are ConfigValue handles whose get() only returns file values after the server config
     * has loaded.
     */
    public static final Server server;
    /**
     * Package-private so the Server listeners can ask isLoaded() on it before reading any values.
     */
    static final ForgeConfigSpec serverSpec;
    /**
     * Not final because it is assigned later, in setupClient. It stays null on a dedicated server,
     * so reading it there would fail.
     */
    public static Client client;
    /**
     * Null until setupClient runs, and setup() registers it only after that call has filled it.
     */
    static ForgeConfigSpec clientSpec;

    static {
        // configure passes a fresh builder to the Server constructor, which defines every entry,
        // and then builds the spec from those entries. The pair's left is the holder and its right
        // is the spec, so the holder's handles are bound to exactly this spec.
        final Pair<Server, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(Server::new);
        serverSpec = specPair.getRight();
        server = specPair.getLeft();
    }

    public static void setup() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, serverSpec);
        // Registering the instance, not the class, is what makes the non-static onLoad and
        // onReload methods of Server listeners.
        FMLJavaModLoadingContext.get().getModEventBus().register(server);

        // FMLEnvironment.dist reports the physical side, so a client running its own integrated
        // world also takes this branch. A dedicated server skips it, which leaves client and
        // clientSpec null.
        if (FMLEnvironment.dist.isClient()) {
            // Has to come before registerConfig on the next line, which would otherwise be handed
            // the still-null clientSpec.
            setupClient();
            ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, clientSpec);
            FMLJavaModLoadingContext.get().getModEventBus().register(client);
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static void setupClient() {
        // Same configure pattern as the server spec: the constructor defines the entries, and the
        // returned pair supplies both the built spec and the holder whose handles belong to it.
        final Pair<Client, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(Client::new);
        clientSpec = specPair.getRight();
        client = specPair.getLeft();
    }

    /**
     * Client-only settings for HUD bar placement and the dodge key timing. push and pop nest the
     * keys, so energy.x and temperature.x are separate entries even though they share a leaf name.
     */
    public static class Client {
        /**
         * Anchor and offsets for the energy bar. Overlays read these handles themselves, since
         * propagate passes them no values.
         */
        public ForgeConfigSpec.EnumValue<GuiAttachment> energyBarAnchor;
        public ForgeConfigSpec.IntValue energyBarX;
        public ForgeConfigSpec.IntValue energyBarY;

        /**
         * Temperature bar settings. They share leaf names with the energy block but sit under
         * their own section.
         */
        public ForgeConfigSpec.EnumValue<GuiAttachment> temperatureBarAnchor;
        public ForgeConfigSpec.BooleanValue temperatureBarBreathShift;
        public ForgeConfigSpec.IntValue temperatureBarX;
        public ForgeConfigSpec.IntValue temperatureBarY;

        /**
         * Milliseconds allowed between taps of a dodge key. The range stops it at 0, and 0 turns
         * double-tap off.
         */
        public ForgeConfigSpec.IntValue dodgeTapDelay;

        /**
         * Every push here is matched by a pop. A missing pop would nest the following section
         * inside the previous one, for example temperature under energy, and so change the keys
         * written to the file.
         */
        Client(ForgeConfigSpec.Builder builder) {
            builder.push("energy");
            energyBarAnchor = builder.defineEnum("attachment", GuiAttachment.middleCenter);
            // A range from Integer.MIN_VALUE to Integer.MAX_VALUE accepts any int, so only the
            // type is checked. The default is -1.
            energyBarX = builder.comment("X-axis offset for the energy bar, positive values moves it to the right")
                    .defineInRange("x", -1, Integer.MIN_VALUE, Integer.MAX_VALUE);
            energyBarY = builder.comment("Y-axis offset for the energy bar, positive values moves it upwards")
                    .defineInRange("y", 24, Integer.MIN_VALUE, Integer.MAX_VALUE);
            builder.pop();

            builder.push("temperature");
            // Default anchor differs from the energy bar's middleCenter: the temperature bar
            // starts at bottomCenter, 50 right and 42 down, going by the sign convention given in
            // the offset descriptions.
            temperatureBarAnchor = builder.defineEnum("attachment", GuiAttachment.bottomCenter);
            temperatureBarBreathShift = builder.comment("Shift the position upwards when the breath meter is visible")
                    .define("breath_shift", true);
            temperatureBarX = builder.comment("X-axis offset for the temperature bar, positive values moves it to the right")
                    .defineInRange("x", 50, Integer.MIN_VALUE, Integer.MAX_VALUE);
            temperatureBarY = builder.comment("Y-axis offset for the temperature bar, positive values moves it upwards")
                    .defineInRange("y", -42, Integer.MIN_VALUE, Integer.MAX_VALUE);
            builder.pop();

            builder.push("dodge");
            // Unlike the offsets, this range has a floor of 0, so a negative delay is rejected by
            // the spec rather than reaching the dodge input code.
            dodgeTapDelay = builder.comment("Doubletap delay (milliseconds) to trigger any of the dodge keys, set to 0 to disable double tap")
                    .defineInRange("tap_delay", 180, 0, Integer.MAX_VALUE);
            builder.pop();
        }

        /**
         * Nothing here checks which config the event is for, so any load event of this mod's
         * configs delivered to this holder refreshes the overlays. Refreshing again is harmless
         * because propagate passes no data.
         */
        @SubscribeEvent
        public void onLoad(final ModConfigEvent.Loading configEvent) {
            propagate();
        }

        /**
         * Reloading fires when the file changes while the game runs, so on-screen bar positions
         * follow edits without a restart.
         */
        @SubscribeEvent
        public void onReload(final ModConfigEvent.Reloading configEvent) {
            propagate();
        }

        /**
         * Both overlay hooks take no arguments, so each overlay picks up the new values from the
         * handles in this holder.
         */
        private void propagate() {
            EnergyOverlay.onConfigUpdate();
            TemperatureOverlay.onConfigUpdate();
        }
    }

    /**
     * Gameplay values, grouped as systems, then energy with its effect subsections, then
     * temperature, stealth and dodge, followed by a top-level module_progression section. Only the
     * honing pairs and fourteen energy values are pushed by propagate. Every other field is a
     * public handle for the rest of the mod to read with get().
     */
    public static class Server {
        /**
         * Stored under systems.opt_in_features, outside every per-system section, so it applies
         * across the systems listed below it.
         */
        public ForgeConfigSpec.BooleanValue optInFeatures;

        // energy system
        public ForgeConfigSpec.BooleanValue energyEnabled;
        /**
         * Energy system timing in game ticks. Each has a floor of 1 except the regen delay, whose
         * floor is 0.
         */
        public ForgeConfigSpec.IntValue energyTickRate;
        public ForgeConfigSpec.IntValue energyPurgeDelay;
        public ForgeConfigSpec.IntValue energySyncRate;
        /**
         * Max-energy modifiers: a bonus per agility point, and multipliers for hot and searing
         * conditions.
         */
        public ForgeConfigSpec.DoubleValue energyMaxAgilityBonus;
        public ForgeConfigSpec.DoubleValue energyMaxHotMultiplier;
        public ForgeConfigSpec.DoubleValue energyMaxSearingMultiplier;
        /**
         * Regeneration inputs. The delay is counted in energy-system ticks, not game ticks.
         */
        public ForgeConfigSpec.IntValue energyRegenDelay;
        public ForgeConfigSpec.DoubleValue energyRegenAgilityBonus;
        public ForgeConfigSpec.DoubleValue energyRegenBase;
        public ForgeConfigSpec.DoubleValue energyRegenColdMultiplier;
        public ForgeConfigSpec.DoubleValue energyRegenFreezingMultiplier;
        public ForgeConfigSpec.BooleanValue energyRegenSprintCooldown;
        /**
         * Three-way switches like this one store an EnergyConfigMode constant name in the file.
         */
        public ForgeConfigSpec.EnumValue<EnergyConfigMode> energyRegenCrouchCooldown;

        /**
         * Together these set the energy level at which exhaustion clears. The factor is a share of
         * max energy, bounded below by min and above by max.
         */
        public ForgeConfigSpec.DoubleValue clearExhaustMin;
        public ForgeConfigSpec.DoubleValue clearExhaustFactor;
        public ForgeConfigSpec.DoubleValue clearExhaustMax;
        /**
         * Exhaustion penalties on regeneration, attack damage and mining speed.
         */
        public ForgeConfigSpec.DoubleValue exhaustRegenFactor;
        public ForgeConfigSpec.DoubleValue exhaustAttackMultiplier;
        public ForgeConfigSpec.DoubleValue exhaustMiningMultiplier;

        /**
         * Each energy effect below has the same shape: a multiplier or cost, an EnergyConfigMode
         * switch, and a flag that decides whether the regen cooldown triggers even when the effect
         * is inactive.
         */
        public ForgeConfigSpec.DoubleValue energyMiningMultiplier;
        public ForgeConfigSpec.DoubleValue energyMiningCost;
        public ForgeConfigSpec.EnumValue<EnergyConfigMode> energyMiningEnabled;
        public ForgeConfigSpec.BooleanValue energyMiningAlwaysPreventRegen;

        public ForgeConfigSpec.DoubleValue energyAttackMultiplier;
        public ForgeConfigSpec.DoubleValue energyAttackCost;
        public ForgeConfigSpec.EnumValue<EnergyConfigMode> energyAttackEnabled;
        public ForgeConfigSpec.EnumValue<EnergyConfigMode> energyAttackMissCostEnabled;
        public ForgeConfigSpec.BooleanValue energyAttackAlwaysPreventRegen;
        public ForgeConfigSpec.DoubleValue energyAttackSpeedCostMultiplier;

        public ForgeConfigSpec.DoubleValue energyDefenceMinCost;
        public ForgeConfigSpec.DoubleValue energyDefenceMaxCost;
        public ForgeConfigSpec.DoubleValue energyDefenceCostFactor;
        public ForgeConfigSpec.EnumValue<EnergyConfigMode> energyDefenceEnabled;
        public ForgeConfigSpec.BooleanValue energyDefenceAlwaysPreventRegen;

        /**
         * Instant use has three separate switches, one each for use on a block, use on an entity
         * and use without a target, which share one cost and one regen flag.
         */
        public ForgeConfigSpec.EnumValue<EnergyConfigMode> energyInstantUseBlockEnabled;
        public ForgeConfigSpec.EnumValue<EnergyConfigMode> energyInstantUseEntityEnabled;
        public ForgeConfigSpec.EnumValue<EnergyConfigMode> energyInstantUseUntargetedEnabled;
        public ForgeConfigSpec.BooleanValue energyInstantUseIncludeAllItems;
        public ForgeConfigSpec.DoubleValue energyInstantUseCost;
        public ForgeConfigSpec.BooleanValue energyInstantUseAlwaysPreventRegen;

        public ForgeConfigSpec.EnumValue<EnergyConfigMode> energyContinuousUseEnabled;
        public ForgeConfigSpec.BooleanValue energyContinuousUseIncludeAllItems;
        public ForgeConfigSpec.DoubleValue energyContinuousUseTickCost;
        public ForgeConfigSpec.BooleanValue energyContinuousUseAlwaysPreventRegen;

        public ForgeConfigSpec.EnumValue<EnergyConfigMode> energyBowEnabled;
        public ForgeConfigSpec.BooleanValue energyBowIncludeAllRangedWeapons;
        public ForgeConfigSpec.DoubleValue energyBowDrawTickCost;
        public ForgeConfigSpec.BooleanValue energyBowAlwaysPreventRegen;

        /**
         * The shield has no on/off switch. Its costs are turned off by setting them to 0, and the
         * include-all flag together with the tags selects the items.
         */
        public ForgeConfigSpec.BooleanValue energyShieldIncludeAllItems;
        public ForgeConfigSpec.DoubleValue energyShieldTickCost;
        public ForgeConfigSpec.DoubleValue energyShieldBlockCostFactor;
        public ForgeConfigSpec.DoubleValue energyShieldBlockCostFlat;
        public ForgeConfigSpec.BooleanValue energyShieldAlwaysPreventRegen;

        // temperature system
        public ForgeConfigSpec.BooleanValue temperatureEnabled;

        // dodge system
        public ForgeConfigSpec.BooleanValue dodgeEnabled;
        public ForgeConfigSpec.DoubleValue dodgeHorizontalStrength;
        public ForgeConfigSpec.DoubleValue dodgeVerticalStrength;
        public ForgeConfigSpec.DoubleValue dodgeEnergyCost;
        public ForgeConfigSpec.DoubleValue dodgeSaturationCost;

        // stealth system
        public ForgeConfigSpec.BooleanValue facingBasedStealth;

        // tetra specific values
        public ForgeConfigSpec.IntValue honeHelmetBase;
        public ForgeConfigSpec.IntValue honeHelmetIntegrityMultiplier;
        public ForgeConfigSpec.IntValue honeChestBase;
        public ForgeConfigSpec.IntValue honeChestIntegrityMultiplier;
        public ForgeConfigSpec.IntValue honeLeggingsBase;
        public ForgeConfigSpec.IntValue honeLeggingsIntegrityMultiplier;
        public ForgeConfigSpec.IntValue honeBootsBase;
        public ForgeConfigSpec.IntValue honeBootsIntegrityMultiplier;

        /**
         * Honing progress granted to a randomly chosen worn piece on a kill or a block break.
         * Block breaks are gated by the chance value.
         */
        public ForgeConfigSpec.IntValue honeWearKillEntityAmount;
        public ForgeConfigSpec.IntValue honeWearBreakBlockAmount;
        public ForgeConfigSpec.DoubleValue honeWearBreakBlockChance;

        /**
         * Nesting depth matters. The pop just after the continuous-use section closes energy, and
         * the pop after dodge closes systems, so module_progression ends up at top level.
         */
        Server(ForgeConfigSpec.Builder builder) {
            builder.push("systems");
            optInFeatures = builder.comment("Causes enabled systems to only become active for players that are wearing modular armor")
                    .define("opt_in_features", false);


            builder.push("energy");
            energyEnabled = builder.comment("Enable/disable the energy system")
                    .define("enable", true);

            // The floor of 1 keeps the update interval at least one game tick.
            energyTickRate = builder.comment("The number of ticks between updates for the energy system")
                        .defineInRange("tick_rate", 4, 1, Integer.MAX_VALUE);
            energyPurgeDelay = builder.comment("The amount of ticks before a players energy instance gets purged")
                    .defineInRange("purge_delay", 1200, 1, Integer.MAX_VALUE);
            energySyncRate = builder.comment("The number of ticks between energy syncs to the client")
                    .defineInRange("sync_rate", 10, 1, Integer.MAX_VALUE);
            energyMaxAgilityBonus = builder.comment("The amount of max energy gained per point of agility")
                    .defineInRange("max_agility_bonus", 0.1, 0, Double.MAX_VALUE);
            // With the defaults, 15 energy ticks times a tick_rate of 4 gives 60 game ticks
            // without energy use before regeneration starts.
            energyRegenDelay = builder.comment("The amount of energy system ticks of not using energy a player needs to start regenerating energy, multiply this by tick_rate to get the actual delay")
                    .defineInRange("regen_delay", 15, 0, Integer.MAX_VALUE);
            energyRegenBase = builder.comment("The base amount of energy regenerated per tick")
                    .defineInRange("regen_base", 0.05, 0, Double.MAX_VALUE);
            energyRegenAgilityBonus = builder.comment("The amount of energy regeneration gained per point of agility")
                    .defineInRange("regen_agility_bonus", 0.0025, 0, Double.MAX_VALUE);
            energyRegenSprintCooldown = builder.comment("Trigger energy regeneration cooldown while the player is sprinting")
                    .define("regen_sprint_cooldown", false);
            // The default ON makes crouching always start the regen cooldown. The file accepts the
            // constant names ON, OFF and REQUIRES_ATTRIBUTE.
            energyRegenCrouchCooldown = builder.comment("Whether crouching triggers the energy regeneration cooldown: "
                            + "ON (always), "
                            + "OFF (never), "
                            + "REQUIRES_ATTRIBUTE (only when the stealth attribute is present, "
                            + "which gets a bit weird as crouching always stealth the player regardless of the attribute being present)")
                    .defineEnum("regen_crouch_cooldown", EnergyConfigMode.ON);

            // Opens a subsection inside energy, so these keys become
            // systems.energy.temperature_modifiers.*.
            builder.push("temperature_modifiers")
                            .comment("Configure how player temperature affects the player's energy");
            energyMaxHotMultiplier = builder.comment("Energy multiplier for players in hot conditions")
                    .defineInRange("max_hot_multiplier", 0.7, 0, Double.MAX_VALUE);
            energyMaxSearingMultiplier = builder.comment("Energy multiplier for players in searing conditions")
                    .defineInRange("max_searing_multiplier", 0.4, 0, Double.MAX_VALUE);
            energyRegenColdMultiplier = builder.comment("Energy regeneration multiplier for players in cold conditions")
                    .defineInRange("regen_cold_multiplier", 0.5, 0, Double.MAX_VALUE);
            energyRegenFreezingMultiplier = builder.comment("Energy regeneration multiplier for players in freezing conditions")
                    .defineInRange("regen_freezing_multiplier", 0.25, 0, Double.MAX_VALUE);
            builder.pop();

            builder.push("exhaust").comment("Configure values for how exhaustion affects energy");
            // The range 0 to 1 keeps the factor a fraction. Going by the description, a max energy
            // of 3 and the default 0.6666 clear exhaustion at about 2.0 energy.
            clearExhaustFactor = builder.comment("Exhaustion is removed when energy reaches this percentage of max energy, e.g. a value of 0.5 would cause exhaustion to be removed when energy is at 50%")
                    .defineInRange("exhaust_clear_factor", 0.6666, 0, 1);
            // Going by the description, a max energy of 1.2 gives 0.6666 × 1.2 ≈ 0.8, which is
            // below the default min of 1, so exhaustion would clear at 1.
            clearExhaustMin = builder.comment("Acts as a minimum bound for the clear threshold, if factor * maxEnergy < min, then exhaust will clear when energy reaches min. Exhaustion clears at 100% energy if min value is higher than max energy. Set to 0 to disable.")
                    .defineInRange("min", 1, 0, Double.MAX_VALUE);
            // The lower bound is -1 rather than 0 so that the -1 disable value passes range
            // validation.
            clearExhaustMax = builder.comment("Acts as a maximum bound for the clear threshold, if factor * maxEnergy > max, then exhaust will clear when energy reaches max. Set to -1 to disable.")
                    .defineInRange("max", -1, -1, Double.MAX_VALUE);
            // The floor of 0.001 means this multiplier can never be exactly zero.
            exhaustRegenFactor = builder.comment("Energy regeneration is multiplied by this factor while the player is exhausted")
                    .defineInRange("regen_factor", 0.5, 0.001, Double.MAX_VALUE);
            builder.pop();

            // The mining cost is charged per tick while mining. Its switch defaults to
            // REQUIRES_ATTRIBUTE, so without the attribute, mining only triggers the cooldown
            // through the flag below.
            builder.push("energy_mining_effects").comment("Configure mining bonuses gained from using energy");
            energyMiningMultiplier = builder.comment("Mining speed multiplier applied while the player has energy")
                    .defineInRange("energy_mining_multiplier", 2.0, 0, Double.MAX_VALUE);
            energyMiningCost = builder.comment("Energy drained per tick while mining")
                    .defineInRange("energy_mining_cost", 0.08, 0, Double.MAX_VALUE);
            energyMiningEnabled = builder.comment("Whether the mining energy effect is active: "
                            + "ON (always), "
                            + "OFF (never), "
                            + "REQUIRES_ATTRIBUTE (only when the energy harvest speed attribute is present)")
                    .defineEnum("energy_mining_enabled", EnergyConfigMode.REQUIRES_ATTRIBUTE);
            energyMiningAlwaysPreventRegen = builder.comment("Trigger energy regeneration cooldown when mining regardless of the effect being active. Only relevant when energy_mining_enabled is REQUIRES_ATTRIBUTE.")
                    .define("energy_mining_always_prevent_regen", true);

            // Despite its exhaust_ prefix, this entry is stored inside energy_mining_effects.
            exhaustMiningMultiplier = builder.comment("Harvest speed multiplier while the player is exhausted, a value of 1 would result in no penalty, and a value of 0 would make the player unable to harvest blocks while exhausted..")
                    .defineInRange("exhaust_mining_multiplier", 1.0, 0, Double.MAX_VALUE);
            builder.pop();

            builder.push("energy_attack_effects").comment("Configure attack bonuses gained from using energy");
            // The default 1.2 adds 20% attack damage while the player has energy.
            energyAttackMultiplier = builder.comment("Attack damage multiplier applied while the player has energy")
                    .defineInRange("energy_attack_multiplier", 1.2, 0, Double.MAX_VALUE);
            energyAttackCost = builder.comment("Energy drained per attack (hitting an entity or swinging in the air, drain from clicking blocks is determined by mining energy cost)")
                    .defineInRange("energy_attack_cost", 0.1, 0, Double.MAX_VALUE);
            energyAttackEnabled = builder.comment("Whether the attack energy effect is active: "
                            + "ON (always), "
                            + "OFF (never), "
                            + "REQUIRES_ATTRIBUTE (only when the energy attack damage attribute is present)")
                    .defineEnum("energy_attack_enabled", EnergyConfigMode.REQUIRES_ATTRIBUTE);
            // Here REQUIRES_ATTRIBUTE depends on the attack effect being active, not on an
            // attribute of its own. With the defaults, that means the energy attack damage
            // attribute.
            energyAttackMissCostEnabled = builder.comment("Whether swinging in the air costs energy: "
                            + "ON (always), "
                            + "OFF (never), "
                            + "REQUIRES_ATTRIBUTE (only when the attack energy effect is active)")
                    .defineEnum("energy_attack_miss_cost_enabled", EnergyConfigMode.REQUIRES_ATTRIBUTE);
            energyAttackAlwaysPreventRegen = builder.comment("Trigger energy regeneration cooldown when attacking regardless of the effect being active. Only relevant when energy_attack_enabled is REQUIRES_ATTRIBUTE.")
                    .define("energy_attack_always_prevent_regen", true);
            // Going by the description, the full 4.0 applies at zero attack speed and nothing
            // extra applies at 4, so slower weapons pay more energy per swing.
            energyAttackSpeedCostMultiplier = builder.comment("Energy cost multiplier for items with slower attack speed. "
                    + "The multiplier scales inversely with attack speed, the full multiplier is applied at 0 attack speed, "
                    + "and no multiplier is applied at 4 attack speed (default unarmed speed).")
                    .defineInRange("energy_attack_speed_cost_multiplier", 4.0, 0, Double.MAX_VALUE);

            // Stored under the key attack_multiplier in energy_attack_effects, unlike the
            // exhaust_-prefixed key in the mining section.
            exhaustAttackMultiplier = builder.comment("Attack damage multiplier while the player is exhausted, "
                            + "a value of 1 would result in no penalty, and a value of 0 would cause the player to deal no damage while exhausted.")
                    .defineInRange("attack_multiplier", 1.0, 0, Double.MAX_VALUE);
            builder.pop();

            builder.push("energy_defence_effects").comment("Configure defence bonuses gained from using energy");
            // Going by the descriptions, 10 damage at factor 0.04 costs 0.4 energy, which lies
            // between the 0.04 minimum and the 1.0 maximum. Very small or very large hits are held
            // at those bounds.
            energyDefenceCostFactor = builder.comment("Determines energy drained when taking damage, calculated as: damageTaken * factor")
                    .defineInRange("energy_defence_cost_factor", 0.04, 0, Double.MAX_VALUE);
            energyDefenceMinCost = builder.comment("Minimum energy drained when taking damage")
                    .defineInRange("energy_defence_min_cost", 0.04, 0, Double.MAX_VALUE);
            energyDefenceMaxCost = builder.comment("Maximum energy drained when taking damage")
                    .defineInRange("energy_defence_max_cost", 1.0, 0, Double.MAX_VALUE);
            energyDefenceEnabled = builder.comment("Whether the defence energy effect is active: "
                            + "ON (always), "
                            + "OFF (never), "
                            + "REQUIRES_ATTRIBUTE (only when the energy defence attribute is present)")
                    .defineEnum("energy_defence_enabled", EnergyConfigMode.REQUIRES_ATTRIBUTE);
            energyDefenceAlwaysPreventRegen = builder.comment("Trigger energy regeneration cooldown when taking damage regardless of the effect being active. Only relevant when energy_defence_enabled is REQUIRES_ATTRIBUTE.")
                    .define("energy_defence_always_prevent_regen", true);
            builder.pop();

            builder.push("energy_bow_effects").comment("Configure how energy behaves when drawing bows and crossbows");
            energyBowEnabled = builder.comment("Whether the bow energy effect is active: "
                            + "ON (always), "
                            + "OFF (never), "
                            + "REQUIRES_ATTRIBUTE (only when the tetra draw strength or draw speed attribute is present, e.g. granted by armor)")
                    .defineEnum("energy_bow_enabled", EnergyConfigMode.REQUIRES_ATTRIBUTE);
            // The include and exclude tags take effect alongside this flag, so single items can be
            // handled without turning it on.
            energyBowIncludeAllRangedWeapons = builder.comment("Include bows and crossbows that extend the vanilla classes in addition to tetra modular bows/crossbows. " +
                            "The energy_bow_exclude tag excludes specific items, the energy_bow_include tag includes specific items regardless of this setting.")
                    .define("energy_bow_include_all_ranged_weapons", false);
            energyBowDrawTickCost = builder.comment("Energy drained per tick while drawing a bow or crossbow")
                    .defineInRange("energy_bow_draw_tick_cost", 0.01, 0, Double.MAX_VALUE);
            energyBowAlwaysPreventRegen = builder.comment("Trigger energy regeneration cooldown while drawing a bow or crossbow regardless of the effect being active. Only relevant when energy_bow_enabled is REQUIRES_ATTRIBUTE.")
                    .define("energy_bow_always_prevent_regen", true);
            builder.pop();

            builder.push("energy_shield_effects")
                    .comment("Configure how energy behaves when blocking with a shield. Applies to items that can perform the shield block action.");
            energyShieldIncludeAllItems = builder.comment("Include all blockable items by default. "
                            + "The energy_shield_exclude tag excludes items when this is true, "
                            + "the energy_shield_include tag includes items when this is false.")
                    .define("energy_shield_include_all_items", true);
            // Charged every tick the shield is raised. This is separate from the per-hit block
            // costs below.
            energyShieldTickCost = builder.comment("Energy drained per tick while actively raising a shield, set to 0 to disable")
                    .defineInRange("energy_shield_tick_cost", 0.01, 0, Double.MAX_VALUE);
            energyShieldBlockCostFactor = builder.comment("Energy drained per point of damage blocked when blocking an attack with a shield, set to 0 to disable")
                    .defineInRange("energy_shield_block_cost_factor", 0.05, 0, Double.MAX_VALUE);
            // Going by the descriptions, blocking 8 damage with the defaults costs 8 × 0.05 + 0.0
            // = 0.4 energy.
            energyShieldBlockCostFlat = builder.comment("Flat energy drained each time an attack is blocked with a shield, in addition to the per-damage cost")
                    .defineInRange("energy_shield_block_cost_flat", 0.0, 0, Double.MAX_VALUE);
            energyShieldAlwaysPreventRegen = builder.comment("Trigger energy regeneration cooldown while raising a shield regardless of whether it drains energy")
                    .define("energy_shield_always_prevent_regen", true);
            builder.pop();

            builder.push("energy_instant_use_effects")
                    .comment("Configure how energy behaves when instant-using items (e.g. jab, scraping, tilling). "
                            + "Bows/crossbows are handled by the bow effects, shields by the shield effects.");
            // The block case defaults to OFF, while the entity and untargeted cases default to
            // REQUIRES_ATTRIBUTE.
            energyInstantUseBlockEnabled = builder.comment("Whether the instant use energy effect is active when using an item on a block (e.g. scraping copper, tilling): "
                            + "ON (always), "
                            + "OFF (never), "
                            + "REQUIRES_ATTRIBUTE (only when the player has the energy attack damage attribute and the used item has the attack damage attribute)")
                    .defineEnum("energy_instant_use_block_enabled", EnergyConfigMode.OFF);
            energyInstantUseEntityEnabled = builder.comment("Whether the instant use energy effect is active when using an item on an entity: "
                            + "ON (always), "
                            + "OFF (never), "
                            + "REQUIRES_ATTRIBUTE (only when the player has the energy attack damage attribute and the used item has the attack damage attribute)")
                    .defineEnum("energy_instant_use_entity_enabled", EnergyConfigMode.REQUIRES_ATTRIBUTE);
            energyInstantUseUntargetedEnabled = builder.comment("Whether the instant use energy effect is active when using an item without a target (e.g. throwing an ender pearl): "
                            + "ON (always), "
                            + "OFF (never), "
                            + "REQUIRES_ATTRIBUTE (only when the player has the energy attack damage attribute and the used item has the attack damage attribute)")
                    .defineEnum("energy_instant_use_untargeted_enabled", EnergyConfigMode.REQUIRES_ATTRIBUTE);
            // When false, only items in the include tag count, and the exclude tag applies only
            // when this is true.
            energyInstantUseIncludeAllItems = builder.comment("Include all items by default. "
                            + "The energy_instant_use_exclude tag excludes items when this is true, "
                            + "the energy_instant_use_include tag includes items when this is false.")
                    .define("energy_instant_use_include_all_items", false);
            energyInstantUseCost = builder.comment("Energy drained when completing an instant use item action (e.g., scraping copper, throwing ender pearl)")
                    .defineInRange("energy_instant_use_cost", 0.1, 0, Double.MAX_VALUE);
            energyInstantUseAlwaysPreventRegen = builder.comment("Trigger energy regeneration cooldown when completing an instant use item action regardless of whether it drains energy")
                    .define("energy_instant_use_always_prevent_regen", true);
            builder.pop();

            builder.push("energy_continuous_use_effects")
                    .comment("Configure how energy behaves when continuously using/channeling an item (e.g. a charged ability). "
                            + "Bows/crossbows are handled by the bow effects, shields by the shield effects.");
            // This is the only effect switch that defaults to ON, but with include-all off by
            // default it applies only to tagged items.
            energyContinuousUseEnabled = builder.comment("Whether the continuous use energy effect is active: "
                            + "ON (always), "
                            + "OFF (never), "
                            + "REQUIRES_ATTRIBUTE (only when the player has the energy attack damage attribute and the used item has the attack damage attribute)")
                    .defineEnum("energy_continuous_use_enabled", EnergyConfigMode.ON);
            energyContinuousUseIncludeAllItems = builder.comment("Include all items by default. "
                            + "The energy_continuous_use_exclude tag excludes items when this is true, "
                            + "the energy_continuous_use_include tag includes items when this is false.")
                    .define("energy_continuous_use_include_all_items", false);
            energyContinuousUseTickCost = builder.comment("Energy drained per tick while continuously using/channeling an item")
                    .defineInRange("energy_continuous_use_tick_cost", 0.01, 0, Double.MAX_VALUE);
            energyContinuousUseAlwaysPreventRegen = builder.comment("Trigger energy regeneration cooldown while continuously using an item regardless of whether it drains energy")
                    .define("energy_continuous_use_always_prevent_regen", true);
            builder.pop();

            // Closes the energy section, so temperature, stealth and dodge become siblings of
            // energy inside systems.
            builder.pop();


            // The temperature system only has an on/off switch in this config.
            builder.push("temperature");
            temperatureEnabled = builder.comment("Enable/disable the temperature system")
                    .define("enable", true);
            builder.pop();

            builder.push("stealth");
            // Off by default. Going by its description, facing-based stealth behaves unpredictably
            // because mobs turn constantly.
            facingBasedStealth = builder.comment("Makes the stealth system based on entity facing, very unpredictable in practice as AI entities constantly spin around")
                    .define("facing_based", false);
            builder.pop();

            // The dodge strengths and costs live here, while the client-side tap timing lives in
            // the Client holder's dodge section.
            builder.push("dodge");
            dodgeEnabled = builder.comment("Enable/disable the dodge system")
                    .define("enable", true);
            dodgeHorizontalStrength = builder.comment("Horizontal strength of a dodge")
                    .defineInRange("horizontal_strength", 0.5, 0, Double.MAX_VALUE);
            dodgeVerticalStrength = builder.comment("Vertical strength of a dodge")
                    .defineInRange("vertical_strength", 0.3, 0, Double.MAX_VALUE);
            // The integer literals 1 and 2 widen to double because the bounds are doubles, so
            // these entries are DoubleValue handles.
            dodgeEnergyCost = builder.comment("The amount of energy drained per dodge")
                    .defineInRange("energy_cost", 1, 0, Double.MAX_VALUE);
            dodgeSaturationCost = builder.comment("The amount of saturation drained per dodge")
                    .defineInRange("saturation_cost", 2, 0, Double.MAX_VALUE);
            builder.pop();

            // Closes systems. Everything after this sits at top level in the server file.
            builder.pop();

            // comment is called before push here, so the text attaches to the module_progression
            // section itself.
            builder.comment("Control honing progression values for modular armor, see base tetra config for better descriptions")
                    .push("module_progression");
            // The int range is unbounded, so any value, including a negative one, passes
            // validation. propagate forwards these unchanged to the armor items.
            honeHelmetBase = builder.comment("Base value for helmet honing")
                    .defineInRange("hone_helmet_base", 256, Integer.MIN_VALUE, Integer.MAX_VALUE);
            honeHelmetIntegrityMultiplier = builder.comment("Integrity multiplier for helmet honing")
                    .defineInRange("hone_helmet_integrity_multiplier", 128, Integer.MIN_VALUE, Integer.MAX_VALUE);

            honeChestBase = builder.comment("Base value for chest honing")
                    .defineInRange("hone_chest_base", 256, Integer.MIN_VALUE, Integer.MAX_VALUE);
            honeChestIntegrityMultiplier = builder.comment("Integrity multiplier for chest honing")
                    .defineInRange("hone_chest_integrity_multiplier", 128, Integer.MIN_VALUE, Integer.MAX_VALUE);

            honeLeggingsBase = builder.comment("Base value for leggings honing")
                    .defineInRange("hone_leggings_base", 256, Integer.MIN_VALUE, Integer.MAX_VALUE);
            honeLeggingsIntegrityMultiplier = builder.comment("Integrity multiplier for leggings honing")
                    .defineInRange("hone_leggings_integrity_multiplier", 128, Integer.MIN_VALUE, Integer.MAX_VALUE);

            honeBootsBase = builder.comment("Base value for boots honing")
                    .defineInRange("hone_boots_base", 256, Integer.MIN_VALUE, Integer.MAX_VALUE);
            honeBootsIntegrityMultiplier = builder.comment("Integrity multiplier for boots honing")
                    .defineInRange("hone_boots_integrity_multiplier", 128, Integer.MIN_VALUE, Integer.MAX_VALUE);

            // The floor of 0 rules out negative progress, and 0 turns this source of honing off.
            honeWearKillEntityAmount = builder.comment("A random piece of worn armor will gain this much honing progress when the wearer kills an entity, set to 0 to disable")
                    .defineInRange("hone_wear_kill_entity_amount", 2, 0, Integer.MAX_VALUE);
            // Limited to 0 to 1 as a probability. With the default 0.25, about one block break in
            // four grants progress.
            honeWearBreakBlockChance = builder.comment("Probability for a random piece of worn armor to gain honing progress when the wearer breaks a block, set to 0 to disable")
                    .defineInRange("hone_wear_break_block_chance", 0.25, 0, 1);
            // Used only when the chance roll above succeeds, so setting the chance to 0 turns
            // block-break honing off whatever this amount is.
            honeWearBreakBlockAmount = builder.comment("A random piece of worn armor will gain this much honing progress when the wearer breaks a block")
                    .defineInRange("hone_wear_break_block_amount", 1, 0, Integer.MAX_VALUE);
            builder.pop();
        }

        /**
         * This listener can also receive events for this mod's client config, which loads before a
         * world's server starts. Reading server handles before the server spec has loaded is not
         * allowed, so the isLoaded check skips propagation until server values exist.
         */
        @SubscribeEvent
        public void onLoad(final ModConfigEvent.Loading event) {
            if (ConfigHandler.serverSpec.isLoaded()) {
                propagate();
            }
        }

        /**
         * Reload events after a file edit pass the same guard, so live changes reach the armor
         * items and energy system without a restart.
         */
        @SubscribeEvent
        public void onReload(final ModConfigEvent.Reloading event) {
            if (ConfigHandler.serverSpec.isLoaded()) {
                propagate();
            }
        }

        /**
         * Each armor item's instance is unwrapped with ifPresent, so a slot whose instance is
         * empty is skipped and receives no honing values.
         */
        private void propagate() {
            ModularHelmetArmor.instance
                    .ifPresent(item -> item.updateConfig(honeHelmetBase.get(), honeHelmetIntegrityMultiplier.get()));

            ModularChestArmor.instance
                    .ifPresent(item -> item.updateConfig(honeChestBase.get(), honeChestIntegrityMultiplier.get()));

            ModularLeggingsArmor.instance
                    .ifPresent(item -> item.updateConfig(honeLeggingsBase.get(), honeLeggingsIntegrityMultiplier.get()));

            ModularBootsArmor.instance
                    .ifPresent(item -> item.updateConfig(honeBootsBase.get(), honeBootsIntegrityMultiplier.get()));

            // Positional arguments that must match EnergySystem.onConfigUpdate's parameter order.
            // The exhaust values go as min, max, factor, which differs from the order they are
            // defined in, and because all three are doubles, a swap would not be caught at compile
            // time.
            EnergySystem.onConfigUpdate(energyTickRate.get(), energyPurgeDelay.get(),
                    energyMaxAgilityBonus.get(),
                    energyMaxHotMultiplier.get(), energyMaxSearingMultiplier.get(),
                    energyRegenDelay.get(), energyRegenBase.get(), energyRegenAgilityBonus.get(),
                    energyRegenColdMultiplier.get(), energyRegenFreezingMultiplier.get(),
                    clearExhaustMin.get(), clearExhaustMax.get(), clearExhaustFactor.get(),
                    exhaustRegenFactor.get());
        }
    }

}
