// Stand-in for Minecraft 1.20.1's MapColor: only the members tetrawear calls.
package net.minecraft.world.level.material;

/**
 * The colour a block shows on maps.
 */
public class MapColor {
    public static final MapColor NONE = new MapColor(0, 0);
    /** wool */
    public static final MapColor f_283930_ = new MapColor(3, 0xC7C7C7);

    public final int id;
    public final int col;

    public MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
