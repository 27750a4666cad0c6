// Stand-in for Minecraft 1.20.1's ModelPart: only the members tetrawear calls.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import net.minecraft.client.model.geom.builders.CubeDeformation;

public final class ModelPart {
    public float x, y, z;
    public float xRot, yRot, zRot;
    /** visible */
    public boolean f_104207_ = true;

    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    /** The key this part was given by its parent; renders record it in the part path. */
    private String name = "";

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = new LinkedHashMap<>(children);
        children.forEach((key, child) -> child.name = key);
    }

    /** getChild */
    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /** hasChild */
    public boolean m_233562_(String name) {
        return children.containsKey(name);
    }

    /** getAllParts: this part and every descendant. */
    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
    }

    /** copyFrom: takes the other part's pose. */
    public void m_104315_(ModelPart other) {
        x = other.x;
        y = other.y;
        z = other.z;
        xRot = other.xRot;
        yRot = other.yRot;
        zRot = other.zRot;
    }

    public void loadPose(PartPose pose) {
        x = pose.x;
        y = pose.y;
        z = pose.z;
        xRot = pose.xRot;
        yRot = pose.yRot;
        zRot = pose.zRot;
    }

    public List<Cube> cubes() {
        return cubes;
    }

    /** render: a hidden part draws nothing, its children included. */
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red, float green,
            float blue, float alpha) {
        render(name, poseStack, consumer, light, overlay, red, green, blue, alpha);
    }

    private void render(String path, PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red,
            float green, float blue, float alpha) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) {
            return;
        }
        poseStack.m_85836_();
        poseStack.pose().translate(x / 16, y / 16, z / 16).rotateZYX(zRot, yRot, xRot);
        for (Cube cube : cubes) {
            // Each cube goes to the consumer whole, with its part path and the pose matrix, where
            // the game writes the vertices of the cube's faces.
            consumer.cube(path, cube, poseStack.pose(), light, overlay, red, green, blue, alpha);
        }
        children.values().forEach(child -> child.render(path.isEmpty() ? child.name : path + "/" + child.name,
                poseStack, consumer, light, overlay, red, green, blue, alpha));
        poseStack.m_85849_();
    }

    /** A box in model units, grown by its deformation, with its texture offset. */
    public static final class Cube {
        public final int u, v;
        public final float minX, minY, minZ, maxX, maxY, maxZ;
        public final boolean mirror;

        /**
         * Only the grown bounds, texture offset and mirror flag are kept; the game's Cube builds
         * its face polygons with texture coordinates from these values.
         */
        public Cube(int u, int v, float x, float y, float z, float width, float height, float depth,
                CubeDeformation deformation, boolean mirror) {
            this.u = u;
            this.v = v;
            this.minX = x - deformation.growX;
            this.minY = y - deformation.growY;
            this.minZ = z - deformation.growZ;
            this.maxX = x + width + deformation.growX;
            this.maxY = y + height + deformation.growY;
            this.maxZ = z + depth + deformation.growZ;
            this.mirror = mirror;
        }

        @Override
        public String toString() {
            return "Cube[" + minX + "," + minY + "," + minZ + " -> " + maxX + "," + maxY + "," + maxZ + " uv " + u + "," + v + "]";
        }
    }
}
