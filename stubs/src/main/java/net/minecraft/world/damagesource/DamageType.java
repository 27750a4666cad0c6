// Stand-in for Minecraft 1.20.1's DamageType: only the members tetrawear calls.
package net.minecraft.world.damagesource;

/**
 * A kind of damage, registered under an id such as minecraft:fall; DamageSource carries the id.
 */
public record DamageType(String msgId) {
}
