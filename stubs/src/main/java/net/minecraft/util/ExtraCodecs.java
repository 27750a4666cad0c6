// Stand-in for Minecraft 1.20.1's ExtraCodecs: only the members tetrawear calls.
package net.minecraft.util;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.Util;

import org.joml.Vector3f;

public class ExtraCodecs {
    /** A vector as a list of three floats, e.g. [1, 2.5, 0]. */
    public static final Codec<Vector3f> f_252432_ = Codec.FLOAT.listOf().comapFlatMap(
            list -> Util.m_143795_(list, 3).map(l -> new Vector3f(l.get(0), l.get(1), l.get(2))),
            vector -> List.of(vector.x(), vector.y(), vector.z()));
}
