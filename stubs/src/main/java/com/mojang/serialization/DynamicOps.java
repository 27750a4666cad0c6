// Stand-in for DataFixerUpper's DynamicOps: only the members tetrawear and the stand-in host call.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

/**
 * How a serialized form (JSON, NBT) is built and read. Maps are keyed by strings, kept in order.
 */
public interface DynamicOps<T> {

    T empty();

    T createNumeric(Number value);

    default T createFloat(float value) {
        return createNumeric(value);
    }

    default T createBoolean(boolean value) {
        return createNumeric((byte) (value ? 1 : 0));
    }

    T createString(String value);

    T createList(Stream<T> input);

    /** Builds a map from the given entries, in their iteration order. */
    T createMap(Map<String, T> map);

    DataResult<Number> getNumberValue(T input);

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(number -> number.byteValue() != 0);
    }

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    /** The entries of a map, keyed by string. */
    DataResult<Map<String, T>> getMapValues(T input);
}
