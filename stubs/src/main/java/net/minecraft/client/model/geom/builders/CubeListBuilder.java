// Stand-in for Minecraft 1.20.1's CubeListBuilder: only the members tetrawear calls.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    private final List<ModelPart.Cube> cubes = new ArrayList<>();
    private int u;
    private int v;
    private boolean mirror;

    /** create */
    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** texOffs, for the boxes added after it */
    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /** mirror, for the boxes added after it */
    public CubeListBuilder m_171555_(boolean mirror) {
        this.mirror = mirror;
        return this;
    }

    /** addBox */
    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth,
            CubeDeformation deformation) {
        cubes.add(new ModelPart.Cube(u, v, x, y, z, width, height, depth, deformation, mirror));
        return this;
    }

    public List<ModelPart.Cube> cubes() {
        return List.copyOf(cubes);
    }
}
