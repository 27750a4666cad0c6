// Stand-in for Forge 1.20.1's ShieldBlockEvent: only the members tetrawear calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

/**
 * Posted when a raised shield blocks damage; cancelling it means the shield does not block.
 */
@Cancelable
public class ShieldBlockEvent extends LivingEvent {
    private final DamageSource source;
    private float blocked;

    public ShieldBlockEvent(LivingEntity blocker, DamageSource source, float blocked) {
        super(blocker);
        this.source = source;
        this.blocked = blocked;
    }

    public float getBlockedDamage() {
        return blocked;
    }

}
