// Stand-in for Forge 1.20.1's MinecraftForge: only the members tetrawear calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /**
     * The game bus: everything that happens in the game is posted here.
     */
    public static final IEventBus EVENT_BUS = new EventBus();
}
