// Stand-in for mutil's ClientScheduler: only the members tetrawear calls.
package se.fenmenix.mutil.scheduling;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Ticks at the end of each client tick.
 */
public class ClientScheduler extends AbstractScheduler {

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            tick();
        }
    }
}
