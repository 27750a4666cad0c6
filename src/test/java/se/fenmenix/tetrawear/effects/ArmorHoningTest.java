/*
 * Tests honing progress on worn modular armor. Taking damage hones one piece by half the damage
 * armor absorbed, rounded up, with at least 1 for nonzero damage. Killing hones the killer's armor
 * by the configured kill amount. Breaking a block rolls a chance and a slot index and hones only
 * the piece in that slot. playerRolling fixes both rolls, and wearFullSet equips one single-module
 * piece per slot in the order of slots.
 */
package se.fenmenix.tetrawear.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

import se.fenmenix.tetra.items.modular.IModularItem;
import se.fenmenix.tetra.module.data.VariantData;
import se.fenmenix.tetrawear.ConfigHandler;
import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.item.ModularBootsArmor;
import se.fenmenix.tetrawear.item.ModularChestArmor;
import se.fenmenix.tetrawear.item.ModularHelmetArmor;
import se.fenmenix.tetrawear.item.ModularLeggingsArmor;

import standin.Game;

class ArmorHoningTest {
    static {
        TestWorld.load();
    }

    /** Feet, legs, chest, head: the order of the armor slot index the mod rolls. */
    private static final EquipmentSlot[] slots = { EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD };

    /** A full set of modular armor, its chest module carrying the given armor points. */
    private static ItemStack[] wearFullSet(LivingEntity entity, double armor) {
        // Only the chest variant carries the given armor as an ADDITION modifier, so the armor
        // reduction comes from that value alone. set[i] goes into slots[i], which makes set[2] the
        // chest.
        ItemStack[] set = {
                TestWorld.modular(ModularBootsArmor.instance.get(), ModularBootsArmor.liningKey, new VariantData("boots")),
                TestWorld.modular(ModularLeggingsArmor.instance.get(), ModularLeggingsArmor.liningKey, new VariantData("legs")),
                TestWorld.modular(ModularChestArmor.instance.get(), ModularChestArmor.innerKey, new VariantData("chest")
                        .attribute(Attributes.f_22284_, AttributeModifier.Operation.ADDITION, armor)),
                TestWorld.modular(ModularHelmetArmor.instance.get(), ModularHelmetArmor.liningKey, new VariantData("helmet"))
        };
        for (int i = 0; i < 4; i++) {
            entity.m_8061_(slots[i], set[i]);
        }
        return set;
    }

    /**
     * total sums progress over the set and honedPieces counts the pieces above zero, so progress
     * put on a single piece gives honedPieces 1.
     */
    private static int progress(ItemStack stack) {
        return ((IModularItem) stack.m_41720_()).getHoningProgress(stack);
    }

    private static int total(ItemStack[] set) {
        return Arrays.stream(set).mapToInt(ArmorHoningTest::progress).sum();
    }

    private static long honedPieces(ItemStack[] set) {
        return Arrays.stream(set).filter(stack -> progress(stack) > 0).count();
    }

    private static Mob zombie(LivingEntity near, float health) {
        // Mob is abstract, so an empty anonymous subclass stands in for the zombie. A health of 1
        // lets a single attack kill it.
        Mob zombie = new Mob(EntityType.ZOMBIE, Game.serverLevel()) {};
        zombie.setHealth(health);
        Game.serverLevel().addFreshEntity(zombie);
        return zombie;
    }

    private static DamageSource hitBy(LivingEntity attacker) {
        return new DamageSource(new ResourceLocation("mob_attack"), attacker, attacker);
    }

    /** A player whose random rolls the given float and slot index. */
    private static ServerPlayer playerRolling(float roll, int slotIndex) {
        // The random returns roll for both float and double draws, and slotIndex for every bounded
        // int draw whatever the bound.
        ServerPlayer player = new ServerPlayer(Game.serverLevel()) {
            @Override
            public RandomSource m_217043_() {
                return new RandomSource() {
                    public float m_188501_() { return roll; }
                    public int m_188503_(int bound) { return slotIndex; }
                    public double m_188500_() { return roll; }
                };
            }
        };
        Game.serverLevel().addFreshEntity(player);
        return player;
    }

    @Test
    void beingHurtHonesOneWornPieceByHalfTheArmorReduction() {
        ServerPlayer player = TestWorld.freshPlayer();
        ItemStack[] set = wearFullSet(player, 20);

        // 10 damage against 20 armor leaves 4: ceil(6) / 2 = 3 progress, on one piece only
        player.m_6469_(hitBy(zombie(player, 20)), 10);

        // All 3 progress lands on one piece.
        assertEquals(3, total(set));
        assertEquals(1, honedPieces(set));
    }

    @Test
    void hurtHoningGivesAtLeastOneAndNothingForZeroDamage() {
        ServerPlayer player = TestWorld.freshPlayer();
        ItemStack[] set = wearFullSet(player, 0);
        Mob zombie = zombie(player, 20);

        // 0 damage gives 0 progress. With 0 armor, 5 damage has no reduction yet still hones 1,
        // the minimum.
        player.m_6469_(hitBy(zombie), 0);
        assertEquals(0, total(set), "zero damage hones nothing");

        player.m_6469_(hitBy(zombie), 5);
        assertEquals(1, total(set), "no armor reduction still hones 1");
    }

    @Test
    void killingHonesTheKillersArmorByTheConfiguredAmount() {
        ServerPlayer player = TestWorld.freshPlayer();
        ItemStack[] set = wearFullSet(player, 0);
        Mob victim = zombie(player, 1);
        ItemStack[] victimSet = wearFullSet(victim, 0);

        // The player's set gains exactly the kill amount on one piece. The victim's set only gains
        // the minimum 1 from being hurt, not a kill reward.
        player.attack(victim);

        assertEquals(true, victim.isDeadOrDying());
        assertEquals((int) ConfigHandler.server.honeWearKillEntityAmount.get(), total(set));
        assertEquals(1, honedPieces(set));
        assertEquals(1, total(victimSet), "the victim only gets its hurt honing");
    }

    @Test
    void breakingABlockHonesThePieceInTheRolledSlot() {
        // Roll 0 passes any positive chance, and slot index 2 selects slots[2], the chest. Only
        // set[2] gains the break amount.
        ServerPlayer player = playerRolling(0, 2);
        ItemStack[] set = wearFullSet(player, 0);

        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(Game.serverLevel(), player.m_20183_(), Blocks.COBWEB.m_49966_(), player));

        assertEquals((int) ConfigHandler.server.honeWearBreakBlockAmount.get(), progress(set[2]));
        assertEquals(1, honedPieces(set));
    }

    @Test
    void breakHoningNeedsTheChanceAndDoesNotRetryAnEmptySlot() {
        // a roll equal to the chance misses
        ServerPlayer missed = playerRolling(ConfigHandler.server.honeWearBreakBlockChance.get().floatValue(), 2);
        ItemStack[] missedSet = wearFullSet(missed, 0);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(Game.serverLevel(), missed.m_20183_(), Blocks.COBWEB.m_49966_(), missed));
        assertEquals(0, total(missedSet));

        // the roll lands on the empty head slot: the chestplate gets nothing
        ServerPlayer emptyHead = playerRolling(0, 3);
        // Slot index 3 selects the empty head slot. The worn chestplate gains nothing, so no other
        // slot is tried after an empty one.
        ItemStack chest = TestWorld.modular(ModularChestArmor.instance.get(), ModularChestArmor.innerKey, new VariantData("chest"));
        emptyHead.m_8061_(EquipmentSlot.CHEST, chest);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(Game.serverLevel(), emptyHead.m_20183_(), Blocks.COBWEB.m_49966_(), emptyHead));
        assertEquals(0, progress(chest));
    }
}
