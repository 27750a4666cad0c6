// Stand-in for Forge 1.20.1's Mod: only the members tetrawear calls.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the mod's main class, which the host constructs; value is the mod id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();

    /**
     * The host registers a class marked with this on the given bus when the mod loads, which
     * subscribes its static @SubscribeEvent methods.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        Bus bus() default Bus.FORGE;

        enum Bus {
            /**
             * The game bus, MinecraftForge.EVENT_BUS.
             */
            FORGE,
            /**
             * The mod's own bus, for loading events.
             */
            MOD
        }
    }
}
