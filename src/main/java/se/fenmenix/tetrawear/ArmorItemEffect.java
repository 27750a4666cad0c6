/*
 * Holds shared ItemEffect handles obtained from ItemEffect.get by key, created once when the class
 * loads, so armor code can use them without repeating the string keys.
 */
package se.fenmenix.tetrawear;

import se.fenmenix.tetra.effect.ItemEffect;

public class ArmorItemEffect {

    public static ItemEffect elytra = ItemEffect.get("elytra");
    public static ItemEffect dazzling = ItemEffect.get("dazzling");
    public static ItemEffect snowWalker = ItemEffect.get("snowWalker");
    public static ItemEffect magmaWalker = ItemEffect.get("magmaWalker");
    public static ItemEffect insulating = ItemEffect.get("insulating");
    public static ItemEffect waterBreathing = ItemEffect.get("waterBreathing");

}
