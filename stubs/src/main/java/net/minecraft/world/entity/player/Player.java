// Stand-in for Minecraft 1.20.1's Player: only the members tetrawear calls.
package net.minecraft.world.entity.player;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

/**
 * A player: food, game mode flags, attacks. Each tick posts PlayerTickEvent START before the
 * living entity's tick and END after it (the food tick runs on the server side).
 */
public abstract class Player extends LivingEntity {
    private final FoodData foodData = new FoodData();
    private boolean spectator;
    private boolean creative;

    protected Player(Level level) {
        super(EntityType.f_20532_, level);
    }

    /** getFoodData */
    public FoodData m_36324_() {
        return foodData;
    }

    /** causeFoodExhaustion: only a vulnerable player on the server side tires. */
    public void m_36399_(float exhaustion) {
        if (!creative && !spectator && !level.f_46443_) {
            foodData.m_38703_(exhaustion);
        }
    }

    /** isSpectator */
    public boolean m_5833_() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    /** isCreative */
    public boolean m_7500_() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    /** A melee hit: AttackEntityEvent (cancelled: no hit), then the attack damage attribute's worth. */
    public void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) {
            return;
        }
        if (target instanceof LivingEntity living) {
            living.m_6469_(new DamageSource(new ResourceLocation("player_attack"), this, this),
                    (float) m_21133_(Attributes.f_22281_));
        }
    }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        if (!level.f_46443_) {
            foodData.tick(this);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
