// Stand-in for Forge 1.20.1's LazyOptional: only the members tetrawear calls.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * Resolves its supplier on first use; once invalidated it is empty for good.
 */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final Supplier<T> supplier;
    private T resolved;
    private boolean valid;

    private LazyOptional(@Nullable Supplier<T> supplier) {
        this.supplier = supplier;
        this.valid = supplier != null;
    }

    public static <T> LazyOptional<T> of(@Nullable Supplier<T> instanceSupplier) {
        return instanceSupplier == null ? empty() : new LazyOptional<>(instanceSupplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public boolean isPresent() {
        return getValue() != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        T value = getValue();
        if (value != null) {
            consumer.accept(value);
        }
    }

    /**
     * This stub returns a java.util.Optional, whereas Forge's map returns a LazyOptional.
     */
    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) {
        return Optional.ofNullable(getValue()).map(mapper);
    }

    public void invalidate() {
        valid = false;
    }

    @Nullable
    private synchronized T getValue() {
        if (!valid) {
            return null;
        }
        // A null from the supplier is not stored, so it is asked again on the next call, whereas
        // Forge throws IllegalStateException.
        if (resolved == null) {
            resolved = supplier.get();
        }
        return resolved;
    }
}
