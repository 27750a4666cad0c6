// Stand-in for Minecraft 1.20.1's CombatRules: only the members tetrawear calls.
package net.minecraft.world.damagesource;

public class CombatRules {
    /**
     * getDamageAfterAbsorb: armor takes 4% per point off the damage, the effective armor being
     * armor - damage / (2 + toughness / 4), kept between 20% of the armor and 20 points.
     */
    public static float m_19272_(float damage, float armor, float toughness) {
        float toughnessFactor = 2.0F + toughness / 4.0F;
        float effectiveArmor = Math.max(armor * 0.2F, Math.min(armor - damage / toughnessFactor, 20.0F));
        return damage * (1.0F - effectiveArmor / 25.0F);
    }
}
