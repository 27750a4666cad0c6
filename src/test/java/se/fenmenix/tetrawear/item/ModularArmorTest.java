/*
 * Tests the four modular armor items: how worn pieces feed effect levels and attribute modifiers
 * to a player, how effect levels follow the modules on a stack, that honing values come from the
 * server config, and that GUI offsets and the client armor model fit each piece. Stacks are built
 * with TestWorld.modular and put on a fresh player per test, and attributes are checked against
 * the player's value read before anything is worn.
 */
package se.fenmenix.tetrawear.item;

import static net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.junit.jupiter.api.Test;

import se.fenmenix.tetra.module.ItemModuleMajor;
import se.fenmenix.tetra.module.ItemUpgradeRegistry;
import se.fenmenix.tetra.module.data.VariantData;
import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.effects.SkitterEffect;
import se.fenmenix.tetrawear.model.VoidArmorModel;
import se.fenmenix.tetrawear.systems.temperature.TemperatureAttributes;
import se.fenmenix.tetrawear.util.ArmorHelper;
import standin.ClientHost;
import standin.Game;

class ModularArmorTest {
    static {
        // Loads the test world before the fields below fetch registered attributes and items.
        TestWorld.load();
    }

    private final Attribute coldRes = TemperatureAttributes.coldResistance.get();
    private final ModularHelmetArmor helmet = ModularHelmetArmor.instance.get();
    /**
     * Helmet, chest, leggings and boots in that order; the honing test relies on this order.
     */
    private final List<ModularArmor> pieces = List.of(helmet, ModularChestArmor.instance.get(),
            ModularLeggingsArmor.instance.get(), ModularBootsArmor.instance.get());

    private ItemStack piece(ModularArmor item, String slot, double coldResAmount) {
        // Builds a stack of the item whose module in the given slot adds coldResAmount to cold
        // resistance.
        return TestWorld.modular(item, slot, new VariantData("v").attribute(coldRes, ADDITION, coldResAmount));
    }

    @Test
    void wornPieceGivesItsModulesEffectsAndAttributes() {
        ServerPlayer player = TestWorld.freshPlayer();
        double base = player.m_21133_(coldRes);
        player.m_8061_(EquipmentSlot.HEAD, TestWorld.modular(helmet, ModularHelmetArmor.liningKey,
                new VariantData("v").effect(SkitterEffect.itemEffect, 2, 0).attribute(coldRes, ADDITION, 1)));
        // The helmet's skitter level of 2 shows up in the player's combined armor effects.
        assertEquals(2, ArmorHelper.getArmorEffects(player).getLevel(SkitterEffect.itemEffect));
        assertEquals(base + 1, player.m_21133_(coldRes), 1e-9);
        player.m_8061_(EquipmentSlot.HEAD, ItemStack.EMPTY);
        // Clearing the head slot removes the helmet's modifier, and cold resistance returns to
        // base.
        assertEquals(base, player.m_21133_(coldRes), 1e-9);
    }

    @Test
    void piecesApplyModifiersUnderTheirOwnStableIds() {
        ServerPlayer player = TestWorld.freshPlayer();
        double base = player.m_21133_(coldRes);
        player.m_8061_(EquipmentSlot.HEAD, piece(helmet, ModularHelmetArmor.liningKey, 1));
        player.m_8061_(EquipmentSlot.FEET, piece(ModularBootsArmor.instance.get(), ModularBootsArmor.liningKey, 1));
        assertEquals(base + 2, player.m_21133_(coldRes), 1e-9);
        // Helmet and boots each add their own modifier, so two distinct ids sit on the attribute.
        assertEquals(2, player.m_21051_(coldRes).m_22122_().stream().map(AttributeModifier::getId).distinct().count());
        // another helmet replaces the first one's modifier instead of adding to it
        player.m_8061_(EquipmentSlot.HEAD, piece(helmet, ModularHelmetArmor.liningKey, 2));
        // The new helmet's 2 replaces the old 1 beside the boots' 1, giving base + 3.
        assertEquals(base + 3, player.m_21133_(coldRes), 1e-9);
        // a piece counts only in its own slot
        player.m_8061_(EquipmentSlot.CHEST, piece(helmet, ModularHelmetArmor.liningKey, 1));
        assertEquals(base + 3, player.m_21133_(coldRes), 1e-9);
    }

    @Test
    void effectsFollowTheModulesOnTheStackAndOnlyWornArmorCounts() {
        ItemModuleMajor module = new ItemModuleMajor(ModularHelmetArmor.liningKey, "helmet_variants_test",
                new VariantData("weak").effect(SkitterEffect.itemEffect, 1, 0), new VariantData("strong").effect(SkitterEffect.itemEffect, 3, 0));
        // The module has to be registered before addModule can install its variants on a stack.
        ItemUpgradeRegistry.instance.registerModule(module);
        ItemStack stack = new ItemStack(helmet);
        module.addModule(stack, "weak");
        assertEquals(1, helmet.getEffectLevel(stack, SkitterEffect.itemEffect));
        // Adding the strong variant to the same slot replaces weak, so the level becomes 3 rather
        // than 4.
        module.addModule(stack, "strong");
        assertEquals(3, helmet.getEffectLevel(stack, SkitterEffect.itemEffect));

        ServerPlayer player = TestWorld.freshPlayer();
        player.m_8061_(EquipmentSlot.MAINHAND, stack);
        // Carried in the main hand, the helmet adds nothing to the armor effects.
        assertEquals(0, ArmorHelper.getArmorEffects(player).getLevel(SkitterEffect.itemEffect));
    }

    @Test
    void honingValuesComeFromTheServerConfig() {
        StringBuilder toml = new StringBuilder("[module_progression]\n");
        String[] names = { "helmet", "chest", "leggings", "boots" };
        for (int i = 0; i < names.length; i++) {
            // Each piece gets base 10 + i and multiplier 20 + i, so every value in the list shows
            // which piece and setting it came from.
            toml.append("hone_" + names[i] + "_base = " + (10 + i) + "\nhone_" + names[i] + "_integrity_multiplier = " + (20 + i) + "\n");
        }
        List<Integer> got = new ArrayList<>();
        TestWorld.withServerConfig(toml.toString(),
                () -> pieces.forEach(item -> got.addAll(List.of(item.getHoneBase(), item.getHoneIntegrityMultiplier()))));
        assertEquals(List.of(10, 20, 11, 21, 12, 22, 13, 23), got);
        // Outside the withServerConfig block the helmet's hone base reads 256, so the custom
        // values hold only inside it.
        assertEquals(256, helmet.getHoneBase());
    }

    @Test
    void guiOffsetsCoverEverySlot() {
        for (ModularArmor item : pieces) {
            ItemStack stack = new ItemStack(item);
            // Every major and minor module key has a GUI offset, for each of the four pieces.
            assertEquals(item.getMajorModuleKeys().length, item.getMajorGuiOffsets(stack).size());
            assertEquals(item.getMinorModuleKeys().length, item.getMinorGuiOffsets(stack).size());
        }
    }

    @Test
    void vanillaArmorLayerGetsAModelThatDrawsNothing() {
        List<IClientItemExtensions> extensions = new ArrayList<>();
        helmet.initializeClient(extensions::add);
        HumanoidModel<?> model = extensions.get(0).getHumanoidArmorModel(Game.clientPlayer(),
                piece(helmet, ModularHelmetArmor.liningKey, 1), EquipmentSlot.HEAD, null);
        assertInstanceOf(VoidArmorModel.class, model);
        ClientHost.Buffers buffers = new ClientHost.Buffers();
        model.m_7695_(new PoseStack(), buffers.m_6299_(null), 0, 0, 1, 1, 1, 1);
        // Rendering the model with buffers from ClientHost records nothing at all.
        assertTrue(buffers.drawn.isEmpty());
    }
}
