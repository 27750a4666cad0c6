/*
 * Checks that the armor stat bars are registered in both the workbench and holo stat screens, and
 * that a bar reads its value from the modular piece in view rather than from the player wearing
 * it. Bars are collected from WorkbenchStatsGui by label and looked up as "tetra.stats." plus the
 * label.
 */
package se.fenmenix.tetrawear.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import se.fenmenix.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.fenmenix.tetra.gui.stats.bar.GuiStatBar;
import se.fenmenix.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;
import se.fenmenix.tetra.module.data.VariantData;
import se.fenmenix.tetrawear.ArmorItemEffect;
import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.item.ModularHelmetArmor;
import se.fenmenix.tetrawear.systems.temperature.TemperatureAttributes;

class WearGuiStatsTest {
    static {
        TestWorld.load();
    }

    @Test
    void armorStatBarsShowTheModularPieceInView() {
        Map<String, GuiStatBar> bars = WorkbenchStatsGui.getBars().stream()
                .collect(Collectors.toMap(bar -> bar.label, bar -> bar, (a, b) -> a));
        List<String> labels = List.of("cold_res", "heat_res", "knockback_resistance", "dazzling", "insulating",
                "water_breathing", "snow_walker", "stepHeight");
        labels.forEach(label -> {
            GuiStatBar bar = bars.get("tetra.stats." + label);
            // The null check comes first so that a missing bar fails with the label in the message
            // instead of throwing.
            assertTrue(bar != null && HoloStatsGui.getBars().contains(bar), label + " in both screens");
        });

        ItemStack helmet = TestWorld.modular(ModularHelmetArmor.instance.get(), ModularHelmetArmor.liningKey,
                new VariantData("stats").attribute(TemperatureAttributes.coldResistance.get(),
                        AttributeModifier.Operation.ADDITION, 2).effect(ArmorItemEffect.waterBreathing, 3, 0));
        ServerPlayer player = TestWorld.freshPlayer();
        player.m_8061_(EquipmentSlot.HEAD, helmet);

        GuiStatBar coldRes = bars.get("tetra.stats.cold_res");
        // The player's own base of 1 would give a different value, so the helmet's module is what
        // the bar reads.
        assertEquals(2, coldRes.getValue(player, helmet), "the module's amount, not the player's base of 1");
        assertEquals("2", coldRes.getValueLabel(player, helmet));
        // The range is 0 to 4, so a value of 2 fills half the bar.
        assertEquals(0.5, coldRes.getFill(player, helmet), 1e-9, "range 0 to 4");
        assertEquals(0, bars.get("tetra.stats.heat_res").getValue(player, helmet));
        assertEquals(3, bars.get("tetra.stats.water_breathing").getValue(player, helmet));
        assertEquals(0, bars.get("tetra.stats.insulating").getValue(player, helmet));
        // A helmet with no modules reads 0, even though the player's base is 1.
        assertEquals(0, coldRes.getValue(player, new ItemStack(ModularHelmetArmor.instance.get())));
    }
}
