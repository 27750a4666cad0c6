// Stand-in for Forge 1.20.1's FMLClientSetupEvent: only the members tetrawear calls.
package net.minecraftforge.fml.event.lifecycle;

/**
 * Posted on the mod bus after common setup, on the client distribution only.
 */
public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
