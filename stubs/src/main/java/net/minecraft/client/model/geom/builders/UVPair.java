// Stand-in for Minecraft 1.20.1's UVPair: only the members tetrawear calls.
package net.minecraft.client.model.geom.builders;

public class UVPair {
    private final float u;
    private final float v;

    public UVPair(float u, float v) {
        this.u = u;
        this.v = v;
    }

    /** u */
    public float m_171612_() {
        return u;
    }

    /** v */
    public float m_171613_() {
        return v;
    }
}
