// Stand-in for Minecraft 1.20.1's Util: only the members tetrawear calls.
package net.minecraft;

import com.mojang.serialization.DataResult;

import java.util.List;

public class Util {
    /** The list when it has exactly size elements, else an error. */
    public static <T> DataResult<List<T>> m_143795_(List<T> list, int size) {
        if (list.size() != size) {
            return DataResult.error(() -> "Input is not a list of " + size + " elements: " + list);
        }
        return DataResult.success(list);
    }
}
