// Stand-in for Forge 1.20.1's RegisterGuiOverlaysEvent: only the members tetrawear calls.
package net.minecraftforge.client.event;

import java.util.function.BiConsumer;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final BiConsumer<String, IGuiOverlay> belowAll;

    public RegisterGuiOverlaysEvent(BiConsumer<String, IGuiOverlay> belowAll) {
        this.belowAll = belowAll;
    }

    /** The overlay is drawn before (beneath) every overlay registered so far. */
    public void registerBelowAll(String id, IGuiOverlay overlay) {
        belowAll.accept(id, overlay);
    }
}
