// Stand-in for tetra's ImprovementOverride: only the members tetrawear calls.
package se.fenmenix.tetra.client.override;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;

/**
 * Text overrides for improvements by improvement key: names and descriptions.
 */
public class ImprovementOverride {
    public static final ImprovementOverride names = new ImprovementOverride();
    public static final ImprovementOverride descriptions = new ImprovementOverride();

    private final Map<String, Getter> overrides = new ConcurrentHashMap<>();

    public void register(String improvementKey, Getter getter) {
        overrides.put(improvementKey, getter);
    }

    /** The overriding text for the improvement, empty when none is registered. */
    public Optional<String> get(String improvementKey, int level, @Nullable ItemStack itemStack) {
        return Optional.ofNullable(overrides.get(improvementKey))
                .map(getter -> getter.get(improvementKey, level, itemStack));
    }

    @FunctionalInterface
    public interface Getter {
        String get(String improvementKey, int level, @Nullable ItemStack itemStack);
    }
}
