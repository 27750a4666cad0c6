// Stand-in for mutil's SimpleColor: only the members tetrawear calls.
package se.fenmenix.mutil.gui;

/** An ARGB colour: alpha in the top byte, then red, green and blue. */
public class SimpleColor {
    private final int raw;

    public SimpleColor(int raw) {
        this.raw = raw;
    }

    public int getRaw() {
        return raw;
    }

    public float getAlphaFloat() {
        return (raw >>> 24 & 0xff) / 255f;
    }

    public float getRedFloat() {
        return (raw >> 16 & 0xff) / 255f;
    }

    public float getGreenFloat() {
        return (raw >> 8 & 0xff) / 255f;
    }

    public float getBlueFloat() {
        return (raw & 0xff) / 255f;
    }
}
