/*
 * Drives each energy effect through Forge events, direct calls and game ticks, then checks the
 * energy drained, the regen cooldown and the attribute values left behind. Players come from
 * EnergySystemTest.player(), get modifiers through modify(), and are cleared after every test.
 * Where a test reads the record before draining anything, it holds 3. Config overrides pass
 * through withServerConfig with a TOML section header in front, and hold only inside the lambda.
 * Many checks read a value right after the event and again after a Game.tick, because the boosts
 * lent here are gone after the following tick.
 */
package se.fenmenix.tetrawear.systems.energy.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.fenmenix.tetrawear.systems.energy.EnergySystemTest.full;
import static se.fenmenix.tetrawear.systems.energy.EnergySystemTest.modify;
import static se.fenmenix.tetrawear.systems.energy.EnergySystemTest.player;
import static se.fenmenix.tetrawear.TestWorld.withServerConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import se.fenmenix.tetra.items.modular.impl.bow.ModularBowItem;
import se.fenmenix.tetra.properties.TetraAttributes;
import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.TetraWearMod;
import se.fenmenix.tetrawear.systems.energy.EnergyAttributes;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;
import se.fenmenix.tetrawear.systems.energy.EnergySystemTest;
import se.fenmenix.tetrawear.systems.energy.PlayerEnergy;

import standin.Game;

class EnergyEffectsTest {
    /**
     * Section header put before each override so the key lands in the right table of the server
     * config; mining below does the same for the mining keys.
     */
    private static final String attack = "[systems.energy.energy_attack_effects]\n";
    private static final String mining = "[systems.energy.energy_mining_effects]\n";
    /**
     * Position given to the break-speed and left-click events, and the spot the client starts and
     * stops destroying in miningDrain.
     */
    private static final BlockPos origin = new BlockPos(0, 63, 0);

    @BeforeAll
    static void load() {
        TestWorld.load();
    }

    @AfterEach
    void removePlayers() {
        // Players made through EnergySystemTest.player() are cleared by that class's own cleanup,
        // run on a throwaway instance, so no player or energy record carries into the next test.
        new EnergySystemTest().removePlayers();
    }

    private static double energy(Player player) {
        // EnergySystem.get can return null (the overlay test expects that once the local record is
        // dropped), so call this only after a step that has made the record.
        return EnergySystem.get(player).current;
    }

    private static ItemStack item(String name) {
        // A name without a namespace resolves under minecraft, so "quartz" means minecraft:quartz.
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(name)));
    }

    private static DamageSource damage(String type, Player attacker) {
        // The same player stands as both direct and causing entity, and null gives a source with
        // no entity; the type name picks the damage type, which lets a magic hit test the bypass
        // rule.
        return new DamageSource(new ResourceLocation(type), attacker, attacker);
    }

    /** Health the target loses to one attack; the tick after it runs the scheduled removal. */
    private static double hit(Player attacker, Player target) {
        float health = target.m_21223_();
        attacker.attack(target);
        Game.tick();
        // Read after the tick, so the difference covers the whole hit and the attacker is back to
        // its unboosted values for the next call.
        return health - target.m_21223_();
    }

    // The energy attack modifiers (MULTIPLY_TOTAL compounded with the config 1.2) boost one attack, which drains 0.1.
    @Test
    void attackBonusForOneAttack() {
        ServerPlayer player = player();
        ServerPlayer target = player();
        Attribute energyDamage = EnergyAttributes.energyAttackDamageAttribute.get();
        // The two MULTIPLY_TOTAL modifiers below multiply in turn, giving factors 1.5 and 1.2 on
        // top of this addition.
        modify(player, energyDamage, 1, Operation.ADDITION);
        modify(player, energyDamage, 0.5, Operation.MULTIPLY_TOTAL);
        modify(player, energyDamage, 0.2, Operation.MULTIPLY_TOTAL);

        player.attack(target);
        // The hit takes 2 × 1.5 × 1.2 × 1.2 = 4.32, leaving 15.68; the last 1.2 is the config
        // multiplier.
        assertEquals(20 - 2 * 1.5 * 1.2 * 1.2, target.m_21223_(), 1e-4);
        // One boosted attack drains 0.1 from the starting 3.
        assertEquals(2.9, energy(player), 1e-9);
        Game.tick();
        // After the tick the value read for Attributes.f_22281_ is back to 1, so the boost lasted
        // for that one attack only.
        assertEquals(1, player.m_21133_(Attributes.f_22281_), 1e-9);
    }

    // Modes: REQUIRES_ATTRIBUTE without modifiers, ON with the config multiplier alone, OFF; slow attacks cost more.
    @Test
    void attackModes() {
        ServerPlayer player = player();
        ServerPlayer target = player();
        // A record with no energy attack modifiers: under the default REQUIRES_ATTRIBUTE mode the
        // hit stays at 1 and costs nothing.
        EnergySystem.getOrCreate(player);
        assertEquals(1, hit(player, target), 1e-4);
        assertEquals(3, energy(player), 1e-9);
        withServerConfig(attack + "energy_attack_enabled = \"ON\"\n", () -> {
            // ON boosts even without modifiers: 1 × 1.2 = 1.2, for 0.1 energy.
            assertEquals(1.2, hit(player, target), 1e-4);
            assertEquals(2.9, energy(player), 1e-9);
            // After m_22100_(0) on Attributes.f_22283_, the next hit drains 0.4 (2.9 to 2.5)
            // rather than 0.1.
            player.m_21051_(Attributes.f_22283_).m_22100_(0);
            hit(player, target);
            assertEquals(2.5, energy(player), 1e-9);
        });
        // Now the attribute is present, yet OFF still gives a plain 1 and no drain.
        modify(player, EnergyAttributes.energyAttackDamageAttribute.get(), 1, Operation.ADDITION);
        withServerConfig(attack + "energy_attack_enabled = \"OFF\"\n", () -> {
            assertEquals(1, hit(player, target), 1e-4);
            assertEquals(2.5, energy(player), 1e-9);
        });
    }

    // energy_attack_always_prevent_regen (default true): a hit pauses regen even when the effect is inactive.
    @Test
    void attackWithoutEffectPausesRegen() {
        ServerPlayer player = player();
        PlayerEnergy energy = EnergySystem.getOrCreate(player);
        // No modifiers means no boost, yet the hit restarts the regen cooldown at 15.
        player.attack(player());
        assertEquals(15, energy.cooldown);
    }

    // An exhausted attacker deals attack_multiplier damage for one attack, and is not drained.
    @Test
    void exhaustedAttackPenalty() {
        ServerPlayer player = player();
        ServerPlayer target = player();
        modify(player, EnergyAttributes.energyAttackDamageAttribute.get(), 1, Operation.ADDITION);
        // Draining 5 from 3 empties the record, so the modifier added above no longer boosts.
        EnergySystem.getOrCreate(player).drain(5);
        // With the default attack_multiplier the exhausted hit deals the plain 1.
        assertEquals(1, hit(player, target), 1e-4);
        withServerConfig(attack + "attack_multiplier = 0.5\n", () -> {
            player.attack(target);
            // During the attack the value reads 0.5; the tick puts back 1.
            assertEquals(0.5, player.m_21133_(Attributes.f_22281_), 1e-9);
            Game.tick();
            assertEquals(1, player.m_21133_(Attributes.f_22281_), 1e-9);
        });
        assertEquals(0, energy(player));
        // The two hits took 1 and 0.5, and the empty record never went below 0.
        assertEquals(20 - 1.5, target.m_21223_(), 1e-4);
    }

    // A swing at nothing drains the client and, through MissedSwingDrainEnergyPacket, the server.
    @Test
    void missedSwingDrainsBothSides() {
        Minecraft minecraft = Minecraft.m_91087_();
        // Saved so the finally block can put it back for later tests.
        HitResult hitResult = minecraft.f_91077_;
        PlayerEnergy server = EnergySystem.getOrCreate(Game.serverPlayer());
        PlayerEnergy client = EnergySystem.getOrCreate(Game.clientPlayer());
        withServerConfig(attack + "energy_attack_enabled = \"ON\"\n", () -> {
            try {
                full(server);
                full(client);
                // With f_91077_ cleared, the key event below is handled as a swing at nothing.
                minecraft.f_91077_ = null;
                MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, null, InteractionHand.MAIN_HAND));
                // The event drains 0.1 from full on both records.
                assertEquals(server.max - 0.1, server.current, 1e-9);
                assertEquals(client.max - 0.1, client.current, 1e-9);

                // Zeroed first so the 15 asserted below can only come from the packet.
                server.cooldown = 0;
                TetraWearMod.packetHandler.sendToServer(new MissedSwingDrainEnergyPacket(true));
                // The packet restarts the server cooldown while the energy stays at max - 0.1.
                assertEquals(server.max - 0.1, server.current, 1e-9);
                assertEquals(15, server.cooldown);
            } finally {
                // Restore the field and refill, syncing the server record to the client, so other
                // tests see full energy.
                minecraft.f_91077_ = hitResult;
                full(server);
                server.syncToClient();
            }
        });
    }

    // Energy harvest speed boosts break speed (1.5 + 2 - 1); exhausted mining takes exhaust_mining_multiplier.
    @Test
    void breakSpeed() {
        ServerPlayer player = player();
        modify(player, EnergyAttributes.energyHarvestSpeedAttribute.get(), 0.5, Operation.ADDITION);
        assertEquals(2.5f, breakSpeed(player), 1e-6);
        EnergySystem.getOrCreate(player).drain(5);
        // Exhausted, the bonus is gone and the default exhaust_mining_multiplier leaves the
        // original 1.
        assertEquals(1f, breakSpeed(player), 1e-6);
        withServerConfig(mining + "exhaust_mining_multiplier = 0.5\n", () -> assertEquals(0.5f, breakSpeed(player), 1e-6));

        // A fresh player with no harvest modifier still gets 2 in ON mode.
        withServerConfig(mining + "energy_mining_enabled = \"ON\"\n", () -> assertEquals(2f, breakSpeed(player()), 1e-6));
    }

    private static float breakSpeed(Player player) {
        // Null block state and original speed 1 at origin; the result is whatever new speed the
        // handlers leave on the event.
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(player, null, 1f, origin);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getNewSpeed();
    }

    // A started left click drains for 10 ticks, breaking drains every step; without the effect it only pauses regen.
    @Test
    void miningDrain() {
        ServerPlayer player = player();
        ServerPlayer other = player();
        modify(player, EnergyAttributes.energyHarvestSpeedAttribute.get(), 0.5, Operation.ADDITION);
        PlayerEnergy idle = EnergySystem.getOrCreate(other);
        // Align game time to a multiple of 4 so the number of drain steps falling in the windows
        // below is the same each run.
        while (Game.serverLevel().m_46467_() % 4 != 0) {
            Game.tick();
        }
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, origin, Direction.UP,
                PlayerInteractEvent.LeftClickBlock.Action.START));
        // 20 ticks after a START click: the drain runs for its first 10 and costs 0.16.
        Game.tick(20);
        assertEquals(3 - 0.16, energy(player), 1e-9);

        // Client-side breaking, stopped in finally so a failed assertion doesn't leave the client
        // still breaking.
        Minecraft.m_91087_().f_91072_.startDestroyBlock(origin);
        try {
            Game.tick(8);
        } finally {
            Minecraft.m_91087_().f_91072_.stopDestroyBlock();
        }
        // Eight ticks of breaking cost another 0.16.
        assertEquals(3 - 0.32, energy(player), 1e-9);
        assertEquals(3, idle.current, 1e-9);
        // The second player lost no energy, yet its regen cooldown reads 14: restarted at 15, with
        // one step counted off.
        assertEquals(14, idle.cooldown);
    }

    // Energy armor modifiers show on armor after a player tick and soften the hit, which drains 0.04 per damage.
    @Test
    void defenceMirrorsArmorAndDrains() {
        ServerPlayer player = player();
        // Energy armor adds to 2 + 3 = 5; toughness is 2 × 1.5 = 3.
        modify(player, EnergyAttributes.energyArmorAttribute.get(), 2, Operation.ADDITION);
        modify(player, EnergyAttributes.energyArmorAttribute.get(), 3, Operation.ADDITION);
        modify(player, EnergyAttributes.energyToughnessAttribute.get(), 2, Operation.ADDITION);
        modify(player, EnergyAttributes.energyToughnessAttribute.get(), 0.5, Operation.MULTIPLY_TOTAL);
        // Four ticks let these reach Attributes.f_22284_ and f_22285_, read as 5 and 3 below.
        Game.tick(4);
        assertEquals(5, player.m_21133_(Attributes.f_22284_), 1e-9);
        assertEquals(3, player.m_21133_(Attributes.f_22285_), 1e-9);

        player.m_6469_(damage("mob_attack", null), 10);
        // Toughness 3 gives 2 + 3/4 = 2.75, so 5 - 10/2.75 ≈ 1.36 counts, cutting the 10 damage by
        // 1.36/25 ≈ 5.5% to about 9.45.
        assertEquals(20 - 10 * (1 - (5 - 10 / 2.75) / 25), player.m_21223_(), 1e-4);
        // Drain uses the 10 from before the cut: 10 × 0.04 = 0.4, leaving 2.6.
        assertEquals(2.6, energy(player), 1e-9);
    }

    // Drain clamps to min/max cost, scales with the cost attribute, skips the bypass tag; exhaustion strips the bonus.
    @Test
    void defenceDrainRules() {
        ServerPlayer player = player();
        modify(player, EnergyAttributes.energyArmorAttribute.get(), 5, Operation.ADDITION);
        Game.tick(4);
        // 50 × 0.04 would be 2, but the drain is capped at 1.
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(player, damage("mob_attack", null), 50));
        assertEquals(2, energy(player), 1e-9);
        // 0.5 × 0.04 = 0.02 is raised to the 0.04 minimum.
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(player, damage("mob_attack", null), 0.5f));
        assertEquals(1.96, energy(player), 1e-9);
        // A magic hit drains nothing.
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(player, damage("magic", null), 10));
        assertEquals(1.96, energy(player), 1e-9);
        // With the cost attribute lowered by 0.5, 10 damage drains 0.2 instead of 0.4.
        modify(player, EnergyAttributes.energyDefenceCostAttribute.get(), -0.5, Operation.ADDITION);
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(player, damage("mob_attack", null), 10));
        assertEquals(1.76, energy(player), 1e-9);

        // Exhausted, the value read for Attributes.f_22284_ drops to 0 after four ticks.
        EnergySystem.get(player).drain(5);
        Game.tick(4);
        assertEquals(0, player.m_21133_(Attributes.f_22284_), 1e-9);
    }

    // Drawing an included bow with a draw attribute drains 0.01 a tick; exhaustion stops and refuses the draw.
    @Test
    void bowDrawing() {
        // Without include-all the vanilla bow does not count (see bowIncludeExclude).
        withServerConfig("[systems.energy.energy_bow_effects]\nenergy_bow_include_all_ranged_weapons = true\n", () -> {
            ServerPlayer player = player();
            modify(player, TetraAttributes.drawSpeed.get(), 1, Operation.ADDITION);
            player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
            player.startUsingItem(InteractionHand.MAIN_HAND);
            Game.tick(10);
            // 10 ticks × 0.01 = 0.1.
            assertEquals(2.9, energy(player), 1e-9);

            EnergySystem.get(player).drain(5);
            // One tick after exhaustion m_6117_ reports false, and a fresh start is refused at
            // once.
            Game.tick();
            assertFalse(player.m_6117_());
            player.startUsingItem(InteractionHand.MAIN_HAND);
            assertFalse(player.m_6117_());
        });
    }

    // Exclude wins, then include; modular bows count, vanilla ones only with the include-all setting.
    @Test
    void bowIncludeExclude() {
        assertTrue(EnergyBowEffect.isBow(new ItemStack(new ModularBowItem(new Item.Properties()))));
        assertTrue(EnergyBowEffect.isBow(item("quartz")));
        // Vanilla bows count only once include-all is on; even then the crossbow stays out, the
        // exclude rule winning.
        assertFalse(EnergyBowEffect.isBow(new ItemStack(Items.BOW)));
        withServerConfig("[systems.energy.energy_bow_effects]\nenergy_bow_include_all_ranged_weapons = true\n", () -> {
            assertTrue(EnergyBowEffect.isBow(new ItemStack(Items.BOW)));
            assertFalse(EnergyBowEffect.isBow(new ItemStack(Items.CROSSBOW)));
        });
    }

    // A raised shield drains 0.01 a tick and 0.05 per blocked damage; exhaustion lowers it.
    @Test
    void shieldBlocking() {
        ServerPlayer player = player();
        ServerPlayer attacker = player();
        // Placed where the raised shield stops its hit, as the unchanged 20 afterwards shows.
        attacker.setPos(0.5, 64, 2.5);
        player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        player.startUsingItem(InteractionHand.OFF_HAND);
        // 10 ticks raised cost 0.1.
        Game.tick(10);
        assertEquals(2.9, energy(player), 1e-9);

        player.m_6469_(damage("mob_attack", attacker), 10);
        assertEquals(20, player.m_21223_(), 1e-6);
        // The fully blocked 10 damage costs 10 × 0.05 = 0.5.
        assertEquals(2.4, energy(player), 1e-9);

        EnergySystem.get(player).drain(5);
        Game.tick();
        assertFalse(player.m_6117_());
        player.startUsingItem(InteractionHand.OFF_HAND);
        assertFalse(player.m_6117_());
    }

    // An instant use lends the attack modifiers until the next tick, and its success drains 0.1; exhausted: FAIL.
    @Test
    void instantUse() {
        // Untargeted instant use is on for this test only.
        withServerConfig("[systems.energy.energy_instant_use_effects]\nenergy_instant_use_untargeted_enabled = \"ON\"\n", () -> {
            ServerPlayer player = player();
            modify(player, EnergyAttributes.energyAttackDamageAttribute.get(), 1, Operation.ADDITION);
            ItemStack stack = item("emerald");
            player.m_8061_(EquipmentSlot.MAINHAND, stack);
            // Posting returns false: the event is not cancelled, so the use goes ahead.
            assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)));
            // While lent, the value reads 2.4 instead of 1: 2 × the config 1.2.
            assertEquals(2.4, player.m_21133_(Attributes.f_22281_), 1e-9);
            EnergyInstantUseEffect.onSuccessfulUse(player, stack, InteractionResult.SUCCESS, EnergyInstantUseEffect.Target.UNTARGETED);
            assertEquals(2.9, energy(player), 1e-9);
            Game.tick();
            assertEquals(1, player.m_21133_(Attributes.f_22281_), 1e-9);

            // PASS is not a success and costs nothing.
            EnergyInstantUseEffect.onSuccessfulUse(player, stack, InteractionResult.PASS, EnergyInstantUseEffect.Target.UNTARGETED);
            assertEquals(2.9, energy(player), 1e-9);

            EnergySystem.get(player).drain(5);
            PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND);
            // Exhausted, the event is cancelled with FAIL as its result.
            assertTrue(MinecraftForge.EVENT_BUS.post(event));
            assertEquals(InteractionResult.FAIL, event.getCancellationResult());
        });
    }

    // Per target modes (block OFF by default: only the regen pause), and items outside the include tag or excluded.
    @Test
    void instantUseModesAndItems() {
        ServerPlayer player = player();
        modify(player, EnergyAttributes.energyAttackDamageAttribute.get(), 1, Operation.ADDITION);
        PlayerEnergy energy = EnergySystem.getOrCreate(player);
        // Neither target type drains under the default modes, but the calls still restart the
        // cooldown at 15.
        EnergyInstantUseEffect.onSuccessfulUse(player, item("emerald"), InteractionResult.SUCCESS, EnergyInstantUseEffect.Target.BLOCK);
        EnergyInstantUseEffect.onSuccessfulUse(player, item("emerald"), InteractionResult.SUCCESS, EnergyInstantUseEffect.Target.ENTITY);
        assertEquals(3, energy.current, 1e-9);
        assertEquals(15, energy.cooldown);
        withServerConfig("[systems.energy.energy_instant_use_effects]\nenergy_instant_use_block_enabled = \"ON\"\n", () -> {
            // Diamond and quartz cost nothing even with block mode on: one is outside the include
            // tag, the other excluded.
            EnergyInstantUseEffect.onSuccessfulUse(player, item("diamond"), InteractionResult.SUCCESS, EnergyInstantUseEffect.Target.BLOCK);
            EnergyInstantUseEffect.onSuccessfulUse(player, item("quartz"), InteractionResult.CONSUME, EnergyInstantUseEffect.Target.BLOCK);
            assertEquals(3, energy.current, 1e-9);
            // CONSUME counts as success: 0.1 drained.
            EnergyInstantUseEffect.onSuccessfulUse(player, item("emerald"), InteractionResult.CONSUME, EnergyInstantUseEffect.Target.BLOCK);
            assertEquals(2.9, energy.current, 1e-9);
        });
    }

    // Continuous use lends the attack modifiers from Start to Stop or Finish and drains 0.01 a tick;
    // exhausted it cannot start, but food (never counted) still can.
    @Test
    void continuousUse() {
        withServerConfig("[systems.energy.energy_continuous_use_effects]\nenergy_continuous_use_include_all_items = true\n", () -> {
            ServerPlayer player = player();
            modify(player, EnergyAttributes.energyAttackDamageAttribute.get(), 1, Operation.ADDITION);
            // A plain item with a 20-tick use; include-all makes it count for continuous use.
            player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(new Item(new Item.Properties()) {
                @Override
                public int getUseDuration(ItemStack stack) {
                    return 20;
                }
            }));
            player.startUsingItem(InteractionHand.MAIN_HAND);
            // Starting the use lends the modifiers at once: 2.4.
            assertEquals(2.4, player.m_21133_(Attributes.f_22281_), 1e-9);
            Game.tick(10);
            assertEquals(2.9, energy(player), 1e-9);
            player.releaseUsingItem();
            // Releasing takes them back immediately, not on the next tick.
            assertEquals(1, player.m_21133_(Attributes.f_22281_), 1e-9);

            player.startUsingItem(InteractionHand.MAIN_HAND);
            // 20 ticks let the use run out on its own; finishing ends the lending, and 0.2 more
            // has been drained.
            Game.tick(20);
            assertFalse(player.m_6117_());
            assertEquals(1, player.m_21133_(Attributes.f_22281_), 1e-9);
            assertEquals(2.7, energy(player), 1e-9);

            EnergySystem.get(player).drain(5);
            player.startUsingItem(InteractionHand.MAIN_HAND);
            // Exhausted, the start is refused; an apple, as food, still starts.
            assertFalse(player.m_6117_());
            player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.APPLE));
            player.startUsingItem(InteractionHand.MAIN_HAND);
            assertTrue(player.m_6117_());
        });
    }
}
