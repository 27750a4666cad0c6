/*
 * Describes a custom model piece read from data and attaches it to a model part tree. The codecs
 * read a required list of parts and a required parent name. Each part's vectors, uv and mirror
 * flag are optional and default to zero or false. populatePartDefinition finds the parent by name
 * under the root, adds an empty group under the given key, and adds one cube child to that group
 * for each part.
 */
package se.fenmenix.tetrawear.model.renderer.custom;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.util.ExtraCodecs;

import org.joml.Vector3f;

public class CustomModelAsset {
    /**
     * Decoding passes the float list through Util.m_143795_ with 2 and builds the pair from the
     * first two entries. Encoding writes the pair back as a two-element list.
     */
    public static final Codec<UVPair> uvCodec = Codec.FLOAT.listOf().comapFlatMap(
            list -> Util.m_143795_(list, 2).map(l -> new UVPair(l.get(0), l.get(1))),
            pair -> ImmutableList.of(pair.m_171612_(), pair.m_171613_()));

    /**
     * Origin and dimensions describe the box and offset places the pose. Rotation is in degrees
     * and is converted to radians in populatePartDefinition. Inflate becomes the cube deformation
     * on each axis.
     */
    private static final Codec<Part> partCodec = RecordCodecBuilder.create(instance -> instance.group(
            ExtraCodecs.f_252432_.optionalFieldOf("origin", new Vector3f()).forGetter(Part::origin),
            ExtraCodecs.f_252432_.optionalFieldOf("dimensions", new Vector3f()).forGetter(Part::dimensions),
            ExtraCodecs.f_252432_.optionalFieldOf("rotation", new Vector3f()).forGetter(Part::rotation),
            ExtraCodecs.f_252432_.optionalFieldOf("offset", new Vector3f()).forGetter(Part::offset),
            ExtraCodecs.f_252432_.optionalFieldOf("inflate", new Vector3f()).forGetter(Part::inflate),
            uvCodec.optionalFieldOf("uv", new UVPair(0F,  0F)).forGetter(Part::uv),
            Codec.BOOL.optionalFieldOf("mirror", false).forGetter(Part::mirror)
        ).apply(instance, (origin, dimensions, rotation, offset, inflate, uv, mirror) -> new Part(
                origin,
                dimensions,
                rotation,
                offset,
                inflate,
                uv,
                mirror
        )));

    /**
     * Both fields are required, so data missing either parts or parent fails to decode.
     */
    public static final Codec<CustomModelAsset> codec = RecordCodecBuilder.create(instance -> instance.group(
            partCodec.listOf().fieldOf("parts").forGetter(i -> i.parts),
            Codec.STRING.fieldOf("parent").forGetter(i -> i.parent)
    ).apply(instance, CustomModelAsset::new));

    List<Part> parts;

    /**
     * Name looked up under the root passed to populatePartDefinition.
     */
    String parent;

    public CustomModelAsset(List<Part> parts, String parent) {
        this.parts = parts;
        this.parent = parent;
    }

    public void populatePartDefinition(String key, PartDefinition root) {
        PartDefinition parentPart = root.m_171597_(parent);
        // When the parent lookup gives null, nothing is added and no error is raised.
        if (parentPart != null) {
            PartDefinition part = parentPart.m_171599_(key, CubeListBuilder.m_171558_(), PartPose.f_171404_);

            for (int i = 0; i < parts.size(); i++) {
                Part child = parts.get(i);
                // Children are named by their index, "0", "1" and so on, so reordering the data
                // renames them. The uv floats are cast to int, so 4.7 becomes 4.
                part.m_171599_(i + "", CubeListBuilder.m_171558_()
                        .m_171555_(child.mirror)
                        .m_171514_((int) child.uv.m_171612_(), (int) child.uv.m_171613_())
                        .m_171488_(child.origin.x(), child.origin.y(), child.origin.z(), child.dimensions.x(), child.dimensions.y(), child.dimensions.z(),
                                new CubeDeformation(child.inflate().x, child.inflate().y, child.inflate().z)),
                        PartPose.m_171423_(child.offset.x(), child.offset.y(), child.offset.z(), (float) Math.toRadians(child.rotation.x()),
                                (float) Math.toRadians(child.rotation.y()), (float) Math.toRadians(child.rotation.z())));
            }
        }
    }

    public record Part(Vector3f origin, Vector3f dimensions, Vector3f rotation, Vector3f offset, Vector3f inflate, UVPair uv, boolean mirror) {}
}
