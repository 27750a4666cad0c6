// Stand-in for Forge 1.20.1's FMLCommonSetupEvent: only the members tetrawear calls.
package net.minecraftforge.fml.event.lifecycle;

/**
 * Posted on the mod bus after registration, on both distributions.
 */
public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
