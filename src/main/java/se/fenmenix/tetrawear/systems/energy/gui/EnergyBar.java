package se.fenmenix.tetrawear.systems.energy.gui;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

import se.fenmenix.mutil.gui.GuiAttachment;
import se.fenmenix.mutil.gui.GuiElement;
import se.fenmenix.mutil.gui.GuiTexture;
import se.fenmenix.tetrawear.gui.TetraWearTextures;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;
import se.fenmenix.tetrawear.systems.energy.PlayerEnergy;

/**
 * A track with a fill on top; the fill's width follows current over max energy.
 */
public class EnergyBar extends GuiElement {
    private final GuiTexture track;
    private final GuiTexture fill;

    public EnergyBar(GuiAttachment attachment, int x, int y) {
        // The hud texture holds the track at v 10, the fill at v 13 and the exhausted track at
        // v 16, each 33 by 3, from u 0.
        super(x, y, 33, 3);

        setVisible(false);
        setAttachment(attachment);

        track = new GuiTexture(0, 0, width, height, 0, 10, TetraWearTextures.hud);
        addChild(track);

        fill = new GuiTexture(0, 0, width, height, 0, 13, TetraWearTextures.hud);
        addChild(fill);
    }

    public void update(Player player) {
        PlayerEnergy energy = EnergySystem.get(player);
        // No record means nothing has used energy yet on this side, so there is nothing to show.
        if (energy == null || !EnergySystem.isEffectivelyEnabled(player)) {
            setVisible(false);
            return;
        }
        setVisible(true);

        // A max of 0 (no agility) shows an empty bar.
        double ratio = energy.max > 0 ? Mth.m_14008_(energy.current / energy.max, 0, 1) : 0;
        fill.setWidth((int) Math.round(width * ratio));

        // Exhaustion starts at 0 energy, when there is no fill to see, so the track shows it: its
        // own texture row and a red tint, on the fill too, until the exhaustion clears.
        if (energy.exhausted) {
            track.setTextureCoordinates(0, 16);
            track.setColor(0xff5555);
            fill.setColor(0xff5555);
        } else {
            track.setTextureCoordinates(0, 10);
            track.setColor(0xffffff);
            fill.setColor(0xffffff);
        }
    }
}
