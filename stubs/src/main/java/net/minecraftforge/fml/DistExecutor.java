// Stand-in for Forge 1.20.1's DistExecutor: only the members tetrawear calls.
package net.minecraftforge.fml;

import java.io.Serializable;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Runs code for the physical distribution only (FMLEnvironment.dist), never for the logical side.
 */
public class DistExecutor {

    public static void safeRunWhenOn(Dist dist, Supplier<SafeRunnable> toRun) {
        if (dist == FMLEnvironment.dist) {
            toRun.get().run();
        }
    }

    public static <T> T unsafeRunForDist(Supplier<Callable<T>> clientTarget, Supplier<Callable<T>> serverTarget) {
        try {
            return (FMLEnvironment.dist == Dist.CLIENT ? clientTarget : serverTarget).get().call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public interface SafeRunnable extends Runnable, Serializable {
    }
}
