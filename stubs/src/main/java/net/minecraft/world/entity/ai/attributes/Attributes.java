// Stand-in for Minecraft 1.20.1's Attributes: only the members tetrawear calls.
package net.minecraft.world.entity.ai.attributes;

/**
 * The vanilla attributes; standin.Game registers them under their minecraft ids.
 */
public class Attributes {
    public static final Attribute MAX_HEALTH = new RangedAttribute("attribute.name.generic.max_health", 20, 1, 1024).m_22084_(true);
    /** knockback resistance */
    public static final Attribute f_22278_ = new RangedAttribute("attribute.name.generic.knockback_resistance", 0, 0, 1);
    /** movement speed */
    public static final Attribute f_22279_ = new RangedAttribute("attribute.name.generic.movement_speed", 0.7, 0, 1024).m_22084_(true);
    /** attack damage */
    public static final Attribute f_22281_ = new RangedAttribute("attribute.name.generic.attack_damage", 2, 0, 2048);
    /** attack knockback */
    public static final Attribute f_22282_ = new RangedAttribute("attribute.name.generic.attack_knockback", 0, 0, 5);
    /** attack speed */
    public static final Attribute f_22283_ = new RangedAttribute("attribute.name.generic.attack_speed", 4, 0, 1024).m_22084_(true);
    /** armor */
    public static final Attribute f_22284_ = new RangedAttribute("attribute.name.generic.armor", 0, 0, 30).m_22084_(true);
    /** armor toughness */
    public static final Attribute f_22285_ = new RangedAttribute("attribute.name.generic.armor_toughness", 0, 0, 20).m_22084_(true);
    public static final Attribute LUCK = new RangedAttribute("attribute.name.generic.luck", 0, -1024, 1024).m_22084_(true);
}
