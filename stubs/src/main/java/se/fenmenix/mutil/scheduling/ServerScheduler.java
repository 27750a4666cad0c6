// Stand-in for mutil's ServerScheduler: only the members tetrawear calls.
package se.fenmenix.mutil.scheduling;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;

/**
 * Ticks at the end of the server players' tick, once per game tick however many players there are.
 */
public class ServerScheduler extends AbstractScheduler {
    private long lastTick = Long.MIN_VALUE;

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.side == LogicalSide.SERVER && event.phase == TickEvent.Phase.END) {
            long gameTime = event.player.m_9236_().m_46467_();
            if (gameTime != lastTick) {
                lastTick = gameTime;
                tick();
            }
        }
    }
}
