// Stand-in for mutil's KeyframeAnimation: only the members tetrawear calls.
package se.fenmenix.mutil.gui.animation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.fenmenix.mutil.gui.GuiElement;

/**
 * Moves its appliers linearly over duration milliseconds of wall time once started; it advances
 * when its element is drawn.
 */
public class KeyframeAnimation {
    private final int duration;
    private final GuiElement element;
    private final List<Applier> appliers = new ArrayList<>();
    private long startTime = -1;
    Runnable onStop;

    public KeyframeAnimation(int duration, GuiElement element) {
        this.duration = duration;
        this.element = element;
        element.addAnimation(this);
    }

    public KeyframeAnimation applyTo(Applier... appliers) {
        this.appliers.addAll(Arrays.asList(appliers));
        return this;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        appliers.forEach(applier -> applier.start(element));
    }

    public void stop() {
        startTime = -1;
    }

    public boolean isActive() {
        return startTime >= 0;
    }

    public void update() {
        if (startTime < 0) {
            return;
        }
        float progress = duration <= 0 ? 1 : Math.min(1, (System.currentTimeMillis() - startTime) / (float) duration);
        appliers.forEach(applier -> applier.apply(element, progress));
        if (progress >= 1) {
            startTime = -1;
            if (onStop != null) {
                onStop.run();
            }
        }
    }
}
