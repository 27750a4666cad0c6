// Stand-in for mutil's Applier: only the members tetrawear calls.
package se.fenmenix.mutil.gui.animation;

import se.fenmenix.mutil.gui.GuiElement;

/** One property a keyframe animation moves, from its value at the start to a target. */
public abstract class Applier {

    abstract void start(GuiElement element);

    abstract void apply(GuiElement element, float progress);

    public static class Opacity extends Applier {
        private final float target;
        private float from;

        public Opacity(float target) {
            this.target = target;
        }

        @Override
        void start(GuiElement element) {
            from = element.getOpacity();
        }

        @Override
        void apply(GuiElement element, float progress) {
            element.setOpacity(from + (target - from) * progress);
        }
    }
}
