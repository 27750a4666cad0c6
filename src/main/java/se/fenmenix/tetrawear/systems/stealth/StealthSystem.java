package se.fenmenix.tetrawear.systems.stealth;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.tetrawear.ConfigHandler;
import se.fenmenix.tetrawear.systems.energy.EnergyHelper;
import se.fenmenix.tetrawear.systems.energy.PlayerEnergy;

public class StealthSystem {

    /**
     * Runs on every energy step, on both sides. Crouching restarts the regen cooldown as
     * regen_crouch_cooldown says; REQUIRES_ATTRIBUTE asks for modifiers on the stealth attribute.
     */
    public static void onEnergyTick(Player player, PlayerEnergy energy) {
        if (player.m_6047_() && crouchPausesRegen(player)) {
            energy.triggerCooldown();
        }
    }

    private static boolean crouchPausesRegen(Player player) {
        switch (ConfigHandler.server.energyRegenCrouchCooldown.get()) {
            case ON:
                return true;
            case REQUIRES_ATTRIBUTE:
                return EnergyHelper.hasAttributeModifiers(player, StealthAttribute.attribute.get());
            default:
                return false;
        }
    }

    @SubscribeEvent
    public static void onLivingVisibility(LivingEvent.LivingVisibilityEvent event) {
        // With facing_based on, stealth only counts while the looking mob faces away, and not at
        // all when there is no looking mob.
        if (event.getEntity() instanceof Player player) {
            double stealth = getStealth(player);
            if (stealth > 1 && (!ConfigHandler.server.facingBasedStealth.get() || isFacingAway(event.getLookingEntity(), player))) {
                event.modifyVisibility(1 / stealth);
            }
        }
    }

    public static double getStealth(Player player) {
        // Falls back to 1, no stealth, when the player has no instance of the attribute.
        if (player.m_21051_(StealthAttribute.attribute.get()) != null) {
            return player.m_21133_(StealthAttribute.attribute.get());
        }
        return 1;
    }

    /**
     * Measured on the ground plane: the mob's look points away when it has no part along the
     * direction from the mob to the player.
     */
    private static boolean isFacingAway(@Nullable Entity looking, Player player) {
        if (looking == null) {
            return false;
        }

        Vec3 towardsPlayer = new Vec3(player.m_20185_() - looking.m_20185_(), 0, player.m_20189_() - looking.m_20189_());
        return looking.m_20154_().m_82526_(towardsPlayer) < 0;
    }
}
