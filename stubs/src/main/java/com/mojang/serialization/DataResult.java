// Stand-in for DataFixerUpper's DataResult: only the members tetrawear and the stand-in host call.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A value, or an error message with an optional partial value.
 */
public final class DataResult<R> {
    private final R result;
    private final String message;
    private final R partial;

    private DataResult(R result, String message, R partial) {
        this.result = result;
        this.message = message;
        this.partial = partial;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null, null);
    }

    /**
     * Reads the message at once, whereas DataFixerUpper's DataResult keeps the supplier and reads
     * it only when the message is asked for.
     */
    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message.get(), null);
    }

    public static <R> DataResult<R> error(Supplier<String> message, R partialResult) {
        return new DataResult<>(null, message.get(), partialResult);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message, null);
    }

    public Optional<R> result() {
        return message == null ? Optional.ofNullable(result) : Optional.empty();
    }

    public Optional<PartialResult<R>> error() {
        return message == null ? Optional.empty() : Optional.of(new PartialResult<>(message, partial));
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (message == null) {
            return Optional.ofNullable(result);
        }
        onError.accept(message);
        return Optional.ofNullable(partial);
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        if (message == null) {
            return success(function.apply(result));
        }
        return new DataResult<>(null, message, partial == null ? null : function.apply(partial));
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        if (message == null) {
            return function.apply(result);
        }
        // An error drops its partial value here, whereas DataFixerUpper applies the function to
        // the partial value and keeps the result.
        return new DataResult<>(null, message, null);
    }

    @Override
    public String toString() {
        return message == null ? "DataResult.Success[" + result + "]" : "DataResult.Error['" + message + "']";
    }

    public record PartialResult<R>(String message, R partialResult) {
    }
}
