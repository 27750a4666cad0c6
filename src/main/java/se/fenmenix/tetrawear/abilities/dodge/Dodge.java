/*
 * Performs a dodge for a player: dodgePlayer checks isEnabled and checkEnergy, turns the chosen
 * DodgeDirection into a push scaled by the strength attribute and server config, runs the effect
 * hooks, then charges saturation and energy and plays a sound. The same dodgePlayer runs on the
 * client from DodgeKeyHandler.invoke and on the server from DodgePacket.handle, so each side
 * repeats its own checks. init has to run before a DodgePacket can be decoded, since it registers
 * the packet with the handler.
 */
package se.fenmenix.tetrawear.abilities.dodge;

import java.util.Optional;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import se.fenmenix.mutil.network.PacketHandler;
import se.fenmenix.tetrawear.ConfigHandler;
import se.fenmenix.tetrawear.TetrawearSounds;
import se.fenmenix.tetrawear.effects.SkitterEffect;
import se.fenmenix.tetrawear.effects.charge.ChargeEffect;
import se.fenmenix.tetrawear.effects.evade.EvadeEffect;
import se.fenmenix.tetrawear.effects.inertia.InertiaEffect;
import se.fenmenix.tetrawear.effects.retreatingshot.RetreatingShotEffect;
import se.fenmenix.tetrawear.effects.shadowstep.ShadowstepEffect;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;
import se.fenmenix.tetrawear.util.ArmorHelper;

public class Dodge {
    public static void init(PacketHandler packetHandler) {
        packetHandler.registerPacket(DodgePacket.class, DodgePacket::new);
    }

    /**
     * All three checks must pass; when optInFeatures is off the armor check is skipped, so any
     * player who meets the first two may dodge.
     */
    public static boolean isEnabled(Player player) {
        return !player.m_5833_()
                && ConfigHandler.server.dodgeEnabled.get()
                && (!ConfigHandler.server.optInFeatures.get() || ArmorHelper.hasModularArmor(player));
    }

    public static void dodgePlayer(Player player, DodgeDirection direction) {
        // A failed check returns before any velocity, energy or sound change.
        if (!isEnabled(player) || !checkEnergy(player)) {
            return;
        }

        Vec3 rotatedfacing = direction.rotateVector(player.m_20154_())
                .m_82542_(1.0,0.0, 1.0).m_82541_();

        // keep only the part of the current velocity that lies along the direction of the dodge;
        // looking straight up or down leaves no horizontal direction, so no part of it is kept
        double lengthSqr = rotatedfacing.m_82526_(rotatedfacing);
        player.m_20256_(rotatedfacing.m_82490_(lengthSqr == 0 ? 0 : player.m_20184_()
                .m_82526_(rotatedfacing) / lengthSqr));

        if (DodgeDirection.front.equals(direction)) {
            player.m_6858_(true);
        }

        // Only the horizontal part of the push is scaled by strength; the vertical push is the
        // config value as it stands.
        double strength = getDodgeStrength(player);
        player.m_5997_(rotatedfacing.f_82479_ * strength,
                ConfigHandler.server.dodgeVerticalStrength.get(), rotatedfacing.f_82481_ * strength);
        player.f_19864_ = true;
        player.m_6478_(MoverType.SELF, new Vec3(0, 0.1, 0));

        // Effects run after the push but before drainEnergy, so any energy they read is still the
        // amount before this dodge.
        triggerDodgeEffects(player, direction);

        player.m_36399_(ConfigHandler.server.dodgeSaturationCost.get().floatValue());
        drainEnergy(player);

        player.m_9236_().m_5594_(player, player.m_20183_(),
                TetrawearSounds.dodge, SoundSource.PLAYERS, 0.25f, 1);
    }

    /**
     * A player with no energy record passes; otherwise energy must cover the cost and must not be
     * exhausted, e.g. a cost of 15 against a current 12 fails.
     */
    public static boolean checkEnergy(Player entity) {
        return Optional.ofNullable(EnergySystem.get(entity))
                .map(energy -> energy.current >= getEnergyCost(entity) && !energy.exhausted)
                .orElse(true);
    }

    /**
     * getOrCreate makes a record if none exists, and the cost is computed again here rather than
     * carried over from checkEnergy.
     */
    public static void drainEnergy(Player entity) {
        EnergySystem.getOrCreate(entity)
                .drain(getEnergyCost(entity));
    }

    /**
     * With the attribute at its default of 1 the cost is just the config value; at 1.5 with a
     * config of 10 it is 15.
     */
    private static double getEnergyCost(Player entity) {
        return entity.m_21133_(DodgeAttributes.dodgeEnergyCost.get())
                * ConfigHandler.server.dodgeEnergyCost.get();
    }

    private static double getDodgeStrength(Player entity) {
        return entity.m_21133_(DodgeAttributes.dodgeStrength.get())
                * ConfigHandler.server.dodgeHorizontalStrength.get();
    }

    private static void triggerDodgeEffects(Player entity, DodgeDirection direction) {
        ShadowstepEffect.onDodge(entity);
        SkitterEffect.onDodge(entity);
        ChargeEffect.onDodge(entity, direction);
        EvadeEffect.onDodge(entity);
        InertiaEffect.onDodge(entity);
        RetreatingShotEffect.onDodge(entity, direction);
    }
}
