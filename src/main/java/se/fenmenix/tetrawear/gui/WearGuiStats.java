/*
 * Registers extra armor-related stat bars with both the workbench stats GUI and the holo stats
 * GUI. init builds each bar from a stat getter, which supplies the value, plus a label getter and
 * a tooltip getter that present it, and passes the same GuiStatBar object to both GUIs.
 * Attribute-backed bars cover cold resistance, heat resistance, knockback resistance and step
 * height, while effect-level bars cover dazzling, insulating, water breathing and snow walker.
 */
package se.fenmenix.tetrawear.gui;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

import se.fenmenix.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.fenmenix.tetra.gui.stats.bar.GuiStatBar;
import se.fenmenix.tetra.gui.stats.getter.IStatGetter;
import se.fenmenix.tetra.gui.stats.getter.LabelGetterBasic;
import se.fenmenix.tetra.gui.stats.getter.StatGetterAttribute;
import se.fenmenix.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.fenmenix.tetra.gui.stats.getter.TooltipGetterDecimalSingle;
import se.fenmenix.tetra.gui.stats.getter.TooltipGetterInteger;
import se.fenmenix.tetra.gui.stats.getter.TooltipGetterNone;
import se.fenmenix.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;
import se.fenmenix.tetrawear.ArmorItemEffect;
import se.fenmenix.tetrawear.systems.temperature.TemperatureAttributes;

public class WearGuiStats {

    /**
     * Calls get() on attribute suppliers, so it has to run once those attributes are available.
     */
    public static void init() {
        // Each getter is created once and shared by its bar and its tooltip, so both read the same
        // value.
        IStatGetter coldResGetter = new StatGetterAttribute(TemperatureAttributes.coldResistance.get(), true);
        // Range 0 to 4 with an integer label; heat resistance below repeats this layout.
        GuiStatBar coldRes = new GuiStatBar(0, 0, 59, "tetra.stats.cold_res", 0, 4,
                true, false, false, coldResGetter,
                LabelGetterBasic.integerLabel,
                new TooltipGetterInteger("tetra.stats.cold_res.tooltip", coldResGetter));
        WorkbenchStatsGui.addBar(coldRes);
        HoloStatsGui.addBar(coldRes);

        IStatGetter heatResGetter = new StatGetterAttribute(TemperatureAttributes.heatResistance.get(), true);
        GuiStatBar heatRes = new GuiStatBar(0, 0, 59, "tetra.stats.heat_res", 0, 4,
                true, false, false, heatResGetter,
                LabelGetterBasic.integerLabel,
                new TooltipGetterInteger("tetra.stats.heat_res.tooltip", heatResGetter));
        WorkbenchStatsGui.addBar(heatRes);
        HoloStatsGui.addBar(heatRes);

        // Reads the vanilla Attributes.f_22278_ and uses a wider 0 to 10 range than the
        // temperature bars.
        IStatGetter knockbackResistanceGetter = new StatGetterAttribute(Attributes.f_22278_, true);
        GuiStatBar knockbackResistance = new GuiStatBar(0, 0, 59, "tetra.stats.knockback_resistance", 0, 10,
                true, false, false, knockbackResistanceGetter,
                LabelGetterBasic.integerLabel,
                new TooltipGetterInteger("tetra.stats.knockback_resistance.tooltip", knockbackResistanceGetter));
        WorkbenchStatsGui.addBar(knockbackResistance);
        HoloStatsGui.addBar(knockbackResistance);

        // Dazzling, insulating and snow walker use a 0 to 1 range, noLabel and a TooltipGetterNone
        // tooltip, so none of them shows a number.
        IStatGetter dazzlingGetter = new StatGetterEffectLevel(ArmorItemEffect.dazzling, 1);
        GuiStatBar dazzling = new GuiStatBar(0, 0, 59, "tetra.stats.dazzling", 0, 1,
                false, false, false, dazzlingGetter,
                LabelGetterBasic.noLabel,
                new TooltipGetterNone("tetra.stats.dazzling.tooltip"));

        WorkbenchStatsGui.addBar(dazzling);
        HoloStatsGui.addBar(dazzling);


        IStatGetter insulatingGetter = new StatGetterEffectLevel(ArmorItemEffect.insulating, 1);
        GuiStatBar insulating = new GuiStatBar(0, 0, 59, "tetra.stats.insulating", 0, 1,
                false, false, false, insulatingGetter,
                LabelGetterBasic.noLabel,
                new TooltipGetterNone("tetra.stats.insulating.tooltip"));

        WorkbenchStatsGui.addBar(insulating);
        HoloStatsGui.addBar(insulating);

        // The only effect-level bar with an integer label and a numeric tooltip, over a 0 to 20
        // range.
        IStatGetter waterBreathingGetter = new StatGetterEffectLevel(ArmorItemEffect.waterBreathing, 1);
        GuiStatBar waterBreathing = new GuiStatBar(0, 0, 59, "tetra.stats.water_breathing", 0, 20,
                false, false, false, waterBreathingGetter,
                LabelGetterBasic.integerLabel,
                new TooltipGetterInteger("tetra.stats.water_breathing.tooltip", waterBreathingGetter));
        WorkbenchStatsGui.addBar(waterBreathing);
        HoloStatsGui.addBar(waterBreathing);

        IStatGetter snowWalkerGetter = new StatGetterEffectLevel(ArmorItemEffect.snowWalker, 1);
        // Unlike dazzling and insulating, this bar passes true as its first boolean flag, as the
        // attribute bars above do.
        GuiStatBar snowWalker = new GuiStatBar(0, 0, 59, "tetra.stats.snow_walker", 0, 1,
                true, false, false, snowWalkerGetter,
                LabelGetterBasic.noLabel,
                new TooltipGetterNone("tetra.stats.snow_walker.tooltip"));

        WorkbenchStatsGui.addBar(snowWalker);
        HoloStatsGui.addBar(snowWalker);

        // Reads Forge's STEP_HEIGHT_ADDITION attribute and pairs it with the single-decimal label
        // and tooltip getters on a 0 to 8 range.
        IStatGetter stepHeightGetter = new StatGetterAttribute(ForgeMod.STEP_HEIGHT_ADDITION.get(), true);
        GuiStatBar stepHeight = new GuiStatBar(0, 0, 59, "tetra.stats.stepHeight", 0, 8,
                false, false, false, stepHeightGetter,
                LabelGetterBasic.singleDecimalLabel,
                new TooltipGetterDecimalSingle("tetra.stats.stepHeight.tooltip", stepHeightGetter));
        WorkbenchStatsGui.addBar(stepHeight);
        HoloStatsGui.addBar(stepHeight);
    }
}
