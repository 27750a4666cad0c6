// Stand-in for Minecraft 1.20.1's SoundType: only the members tetrawear calls.
package net.minecraft.world.level.block;

/**
 * How a block sounds when stepped on, placed or broken.
 */
public class SoundType {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F);
    /** cobweb */
    public static final SoundType f_56760_ = new SoundType(1.0F, 1.0F);

    public final float volume;
    public final float pitch;

    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }
}
