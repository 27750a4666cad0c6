/*
 * Creates two shared sound events, exhausted and dodge, from ids in the tetrawear namespace, for
 * code that plays them.
 */
package se.fenmenix.tetrawear;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class TetrawearSounds {
    public static final SoundEvent exhausted = SoundEvent.m_262824_(new ResourceLocation(TetraWearMod.MOD_ID, "exhausted"));
    public static final SoundEvent dodge = SoundEvent.m_262824_(new ResourceLocation(TetraWearMod.MOD_ID, "dodge"));
}
