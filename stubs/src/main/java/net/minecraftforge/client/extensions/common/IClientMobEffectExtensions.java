// Stand-in for Forge 1.20.1's IClientMobEffectExtensions: only the members tetrawear calls.
package net.minecraftforge.client.extensions.common;

/** Client-side behaviour a mob effect hands over through MobEffect.initializeClient. */
public interface IClientMobEffectExtensions {
}
