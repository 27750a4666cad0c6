// Stand-in for DataFixerUpper's Codec: only the members tetrawear and the stand-in host call.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/**
 * Encodes values of A into any DynamicOps form and decodes them back.
 */
public interface Codec<A> {

    /** Encodes input; prefix is what the result is built onto (ops.empty() for a fresh value). */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<A> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input);
    }

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> encoded = new ArrayList<>();
                for (A value : input) {
                    DataResult<T> result = element.encodeStart(ops, value);
                    if (result.result().isEmpty()) {
                        return result;
                    }
                    encoded.add(result.result().get());
                }
                return DataResult.success(ops.createList(encoded.stream()));
            }

            @Override
            public <T> DataResult<List<A>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> decoded = new ArrayList<>();
                    for (T value : (Iterable<T>) stream::iterator) {
                        DataResult<A> result = element.parse(ops, value);
                        if (result.result().isEmpty()) {
                            String message = result.error().map(DataResult.PartialResult::message).orElse("missing value");
                            return DataResult.error(() -> message);
                        }
                        decoded.add(result.result().get());
                    }
                    return DataResult.success(decoded);
                });
            }
        };
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
            Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> base = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).flatMap(value -> base.encode(value, ops, prefix));
            }

            @Override
            public <T> DataResult<S> decode(DynamicOps<T> ops, T input) {
                return base.decode(ops, input).flatMap(value -> to.apply(value).map(s -> (S) s));
            }
        };
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
            Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    /** The value under the given key of a map; missing is an error. */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this);
    }

    /** The value under the given key of a map, empty when missing. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.optionalField(name, this);
    }

    /** The value under the given key of a map, defaultValue when missing (and not written when equal to it). */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.optionalField(name, this).xmap(
                optional -> optional.orElse(defaultValue),
                value -> Objects.equals(value, defaultValue) ? Optional.empty() : Optional.of(value));
    }

    PrimitiveCodec<Boolean> BOOL = PrimitiveCodec.of(DynamicOps::createBoolean, DynamicOps::getBooleanValue);
    PrimitiveCodec<Float> FLOAT = PrimitiveCodec.of(DynamicOps::createFloat,
            (ops, input) -> ops.getNumberValue(input).map(Number::floatValue));
    PrimitiveCodec<String> STRING = PrimitiveCodec.of(DynamicOps::createString, DynamicOps::getStringValue);
}
