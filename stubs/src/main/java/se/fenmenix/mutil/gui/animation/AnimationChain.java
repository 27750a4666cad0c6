// Stand-in for mutil's AnimationChain: only the members tetrawear calls.
package se.fenmenix.mutil.gui.animation;

/** Runs its animations one after the other; starting it again restarts from the first. */
public class AnimationChain {
    private final KeyframeAnimation[] animations;

    public AnimationChain(KeyframeAnimation... animations) {
        this.animations = animations;
        for (int i = 0; i + 1 < animations.length; i++) {
            KeyframeAnimation next = animations[i + 1];
            animations[i].onStop = next::start;
        }
    }

    public void start() {
        for (KeyframeAnimation animation : animations) {
            animation.stop();
        }
        if (animations.length > 0) {
            animations[0].start();
        }
    }
}
