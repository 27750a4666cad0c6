// Stand-in for tetra's ModularProjectileSpawnEvent: only the members tetrawear calls.
package se.fenmenix.tetra.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted on the game bus when a modular bow or crossbow shoots a projectile.
 */
public class ModularProjectileSpawnEvent extends Event {
    private final LivingEntity shooter;
    private final Entity projectileEntity;

    public ModularProjectileSpawnEvent(LivingEntity shooter, Entity projectileEntity) {
        this.shooter = shooter;
        this.projectileEntity = projectileEntity;
    }

    public LivingEntity getShooter() {
        return shooter;
    }

    public Entity getProjectileEntity() {
        return projectileEntity;
    }
}
