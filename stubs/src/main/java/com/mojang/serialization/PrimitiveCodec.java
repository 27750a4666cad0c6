// Stand-in for DataFixerUpper's PrimitiveCodec: only the members tetrawear and the stand-in host call.
package com.mojang.serialization;

import java.util.function.BiFunction;

/**
 * A codec for one plain value (number, boolean, string): read and write.
 */
public interface PrimitiveCodec<A> extends Codec<A> {

    <T> DataResult<A> read(DynamicOps<T> ops, T input);

    <T> T write(DynamicOps<T> ops, A value);

    @Override
    default <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
        return DataResult.success(write(ops, input));
    }

    @Override
    default <T> DataResult<A> decode(DynamicOps<T> ops, T input) {
        return read(ops, input);
    }

    /** Builds a primitive codec from functions over any ops (the form type erased). */
    @SuppressWarnings("unchecked")
    static <A> PrimitiveCodec<A> of(BiFunction<DynamicOps<Object>, A, Object> writer,
            BiFunction<DynamicOps<Object>, Object, DataResult<A>> reader) {
        return new PrimitiveCodec<>() {
            @Override
            public <T> DataResult<A> read(DynamicOps<T> ops, T input) {
                return reader.apply((DynamicOps<Object>) ops, input);
            }

            @Override
            public <T> T write(DynamicOps<T> ops, A value) {
                return (T) writer.apply((DynamicOps<Object>) ops, value);
            }
        };
    }
}
