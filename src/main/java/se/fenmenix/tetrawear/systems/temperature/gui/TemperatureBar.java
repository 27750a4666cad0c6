/*
 * Draws the temperature HUD strip: ten zone segments with five cold and five hot, a marker at the
 * current temperature, and two arrows that fade in and out to show which way the temperature is
 * moving. update is called from the overlay's client tick. It hides the strip for inactive
 * players, otherwise moves and tints the marker, highlights the segment for the current zone, and
 * colours segments by how far they lie past each resistance. Resistances and zones come from
 * TemperatureSystem, so the strip's colours line up with the penalty levels.
 */
package se.fenmenix.tetrawear.systems.temperature.gui;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

import se.fenmenix.mutil.gui.GuiAttachment;
import se.fenmenix.mutil.gui.GuiElement;
import se.fenmenix.mutil.gui.GuiTexture;
import se.fenmenix.mutil.gui.animation.AnimationChain;
import se.fenmenix.mutil.gui.animation.Applier;
import se.fenmenix.mutil.gui.animation.KeyframeAnimation;
import se.fenmenix.tetrawear.gui.TetraWearTextures;
import se.fenmenix.tetrawear.systems.temperature.TemperatureSystem;

public class TemperatureBar extends GuiElement {
    private GuiElement container;

    private GuiTexture current;

    /**
     * Indices 0 to 4 are the cold side, with 0 the coldest; indices 5 to 9 are the hot side, with
     * 9 the hottest.
     */
    private GuiTexture[] segments;

    AnimationChain decreaseAnimation;
    AnimationChain increaseAnimation;

    public TemperatureBar(GuiAttachment attachment, int x, int y) {
        super(x, y, 81, 5);

        setVisible(false);
        setAttachment(attachment);

        container = new GuiElement(0, 0, width, height);
        addChild(container);

        // Segments sit 8 pixels apart but are 9 wide, so neighbours overlap by one pixel and the
        // last ends at 8*9+9 = 81, the element's width.
        segments = new GuiTexture[10];
        for (int i = 0; i < segments.length; i++) {
            //              x offset, y offset, width, height, u,          v,            texture file
            segments[i] = new GuiTexture(8 * i, 0, 9, height, 12 + 8 * i, 0,            TetraWearTextures.hud);
            container.addChild(segments[i]);
        }

        this.current = new GuiTexture(0, -2, 5, 4, TetraWearTextures.hud);
        current.setAttachment(GuiAttachment.topCenter);
        container.addChild(current);

        GuiTexture decreaseIndicator = new GuiTexture(-5, 0, 4, 5, 8, 0, TetraWearTextures.hud);
        decreaseIndicator.setOpacity(0f);
        decreaseIndicator.setColor(0xff5555ff);
        container.addChild(decreaseIndicator);

        // The arrow fades in over 500 and back out over 1200, and stays invisible between runs.
        decreaseAnimation = new AnimationChain(
                new KeyframeAnimation(500, decreaseIndicator).applyTo(new Applier.Opacity(1f)),
                new KeyframeAnimation(1200, decreaseIndicator).applyTo(new Applier.Opacity(0f))
        );

        GuiTexture increaseIndicator = new GuiTexture(5, 0, 4, 5, 5, 0, TetraWearTextures.hud);
        increaseIndicator.setAttachment(GuiAttachment.topRight);
        increaseIndicator.setOpacity(0f);
        increaseIndicator.setColor(0xffff5555);
        container.addChild(increaseIndicator);

        increaseAnimation = new AnimationChain(
                new KeyframeAnimation(500, increaseIndicator).applyTo(new Applier.Opacity(1f)),
                new KeyframeAnimation(1500, increaseIndicator).applyTo(new Applier.Opacity(0f))
        );
    }

    public void update(Player player) {
        if (!TemperatureSystem.isActive(player)) {
            setVisible(false);
            return;
        } else {
            setVisible(true);
        }

        TemperatureSystem.getTemperature(player).ifPresent(temp -> {
            int heatResistance = TemperatureSystem.getHeatResistance(player);
            int coldResistance = TemperatureSystem.getColdResistance(player);
            float currentTemp = temp.getCurrentTemperature();
            int tempZone = TemperatureSystem.getTempZone(currentTemp);

            // Under topCenter attachment, x 0 is the bar's centre, which corresponds to
            // temperature 16, the border between zones -1 and 1. One 8-unit zone spans one 8-pixel
            // segment, so 24 gives x 8. The bounds of 40 equal half the ten segments' width.
            current.setX(Mth.m_14045_((int) currentTemp - 16, -40, 40));
            // The tint changes at exactly the zones where TemperaturePenalty.get starts returning
            // a penalty.
            if (tempZone < -coldResistance) {
                current.setColor(0x8888ff);
            } else if (tempZone > heatResistance) {
                current.setColor(0xee9988);
            } else {
                current.setColor(0xffffff);
            }

            // Zone -1 maps to segment 4 and zone 1 maps to segment 5, with zones -5 and 5 at the
            // ends. Zones beyond ±5 match no index, so no segment is highlighted.
            int currentSegment = tempZone > 0 ? 4 + tempZone : 5 + tempZone;

            for (int i = 0; i < segments.length; i++) {
                if (currentSegment == i) {
                    // Row v 5 in the texture is the highlighted version of the segment; row 0 is
                    // the plain one.
                    segments[i].setTextureCoordinates(12 + 8 * i, 5);
                } else {
                    segments[i].setTextureCoordinates(12 + 8 * i, 0);
                }
            }

            // update already runs only on multiples of 20, so the arrows are re-checked on every
            // third update.
            if (player.m_9236_().m_46467_() % 60 == 0) {
                float change = temp.getTemperatureChange();
                if (change > 0) {
                    increaseAnimation.start();
                } else if (change < 0) {
                    decreaseAnimation.start();
                }
            }

            // i counts outward from the centre. With heat resistance 1, segment 5 is grey, 6 and 7
            // get the light tint, and 8 and 9 get the strong tint; these match the zones that give
            // no penalty, hot, and searing respectively.
            for (int i = 0; i < 5; i++) {
                segments[5 + i].setColor(getHeatColor(i, heatResistance));
                segments[4 - i].setColor(getColdColor(i, coldResistance));
            }
        });
    }

    /**
     * The first resistance steps from the centre are grey, the next two get the light tint, and
     * the rest get the strong tint.
     */
    private int getHeatColor(int i, int resistance) {
        if (i >= resistance + 2) {
            return 0xff6655;
        }

        if (i >= resistance) {
            return 0xee9988;
        }

        return 0xcccccc;
    }

    private int getColdColor(int i, int resistance) {
        if (i >= resistance + 2) {
            return 0x5555ff;
        }

        if (i >= resistance) {
            return 0x8888ee;
        }

        return 0xcccccc;
    }
}
