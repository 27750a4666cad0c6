// Stand-in for Minecraft 1.20.1's MobType: only the members tetrawear calls.
package net.minecraft.world.entity;

public class MobType {
    public static final MobType UNDEFINED = new MobType();
    /** Undead: skeletons and the like. */
    public static final MobType f_21641_ = new MobType();
}
