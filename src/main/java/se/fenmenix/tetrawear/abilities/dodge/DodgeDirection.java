/*
 * Maps each dodge direction to a turn about the vertical axis; the ordinal is the byte DodgePacket
 * sends, so reordering the constants changes what is sent.
 */
package se.fenmenix.tetrawear.abilities.dodge;

import net.minecraft.world.phys.Vec3;

public enum DodgeDirection {
    front,
    left,
    right,
    back;

    /**
     * Left and right swap the first and third components with one negated, e.g. (1,0,0) becomes
     * (0,0,-1) for left.
     */
    public Vec3 rotateVector(Vec3 vec) {
        switch (this) {
            case left:
                return new Vec3(vec.f_82481_, vec.f_82480_, -vec.f_82479_);
            case right:
                return new Vec3(-vec.f_82481_, vec.f_82480_, vec.f_82479_);
            case back:
                return new Vec3(-vec.f_82479_, vec.f_82480_, -vec.f_82481_);
        }
        return vec;
    }
}
