// Stand-in for Minecraft 1.20.1's LivingEntity: only the members tetrawear calls.
package net.minecraft.world.entity;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;

import standin.EntityAttributes;

/**
 * Health, attributes, equipment, mob effects and item use. A tick runs air, effects, item use and
 * the equipment check (worn stacks' attribute modifiers apply while they are in their slot).
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    /** Copies of the stacks whose modifiers are applied, per slot. */
    private final Map<EquipmentSlot, ItemStack> appliedEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    private int deathTime;
    private int airSupply = 300;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = EntityAttributes.create(type);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            equipment.put(slot, ItemStack.EMPTY);
            appliedEquipment.put(slot, ItemStack.EMPTY);
        }
        health = m_21233_();
    }

    /** getAttributes */
    public AttributeMap m_21204_() {
        return attributes;
    }

    /** getAttribute: null when the entity does not have it. */
    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    /** getAttributeValue: throws when the entity does not have it. */
    public double m_21133_(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(m_21233_(), health));
    }

    /** getMaxHealth */
    public float m_21233_() {
        return (float) m_21133_(Attributes.MAX_HEALTH);
    }

    /** heal */
    public void m_5634_(float amount) {
        if (health > 0) {
            setHealth(health + amount);
        }
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && !isDeadOrDying();
    }

    /** getArmorValue */
    public int m_21230_() {
        return (int) Math.floor(m_21133_(Attributes.f_22284_));
    }

    /** getMobType */
    public MobType m_6336_() {
        return MobType.UNDEFINED;
    }

    /**
     * hurt: LivingAttackEvent (cancelled: no damage, false), a raised shield blocks what
     * ShieldBlockEvent says, LivingHurtEvent may change the amount, armor and toughness reduce it
     * (CombatRules), health drops; at 0 the entity dies (LivingDeathEvent). There are no
     * invulnerability ticks between hits. False when nothing got through.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
            return false;
        }
        if (isDeadOrDying()) {
            return false;
        }
        boolean blocked = false;
        if (amount > 0 && isDamageSourceBlocked(source)) {
            ShieldBlockEvent event = new ShieldBlockEvent(this, source, amount);
            if (!MinecraftForge.EVENT_BUS.post(event)) {
                amount -= event.getBlockedDamage();
                blocked = true;
            }
        }
        actuallyHurt(source, amount);
        if (isDeadOrDying()) {
            die(source);
        }
        return !blocked || amount > 0;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        amount = event.getAmount();
        if (amount <= 0) {
            return;
        }
        if (!source.m_269533_(DamageTypeTags.f_268490_)) {
            amount = CombatRules.m_19272_(amount, m_21230_(), (float) m_21133_(Attributes.f_22285_));
        }
        setHealth(health - amount);
    }

    public void die(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        dead = true;
    }

    /**
     * How visible the entity is to the looking one (1 fully, less when crouching), as the mob
     * noticing it asks; LivingVisibilityEvent may change it.
     */
    public double getVisibilityPercent(@Nullable Entity looking) {
        double visibility = m_6047_() ? 0.8 : 1.0;
        LivingEvent.LivingVisibilityEvent event = new LivingEvent.LivingVisibilityEvent(this, looking, visibility);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getVisibilityModifier();
    }

    /** A fall: LivingFallEvent may cancel it or change distance and multiplier; beyond 3 blocks it hurts. */
    public boolean causeFallDamage(float distance, float damageMultiplier) {
        LivingFallEvent event = new LivingFallEvent(this, distance, damageMultiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        fallDistance = 0;
        int damage = (int) Math.ceil((event.getDistance() - 3) * event.getDamageMultiplier());
        return damage > 0 && m_6469_(new DamageSource(new ResourceLocation("fall"), null, null), damage);
    }

    /** A shield raised for 5 ticks blocks damage coming from in front. */
    public boolean isDamageSourceBlocked(DamageSource source) {
        Entity from = source.getDirectEntity();
        if (!isBlocking() || from == null) {
            return false;
        }
        Vec3 toAttacker = new Vec3(from.m_20185_() - m_20185_(), 0, from.m_20189_() - m_20189_());
        return toAttacker.m_82526_(m_20154_()) > 0;
    }

    public boolean isBlocking() {
        return m_6117_() && useItem.canPerformAction(ToolActions.SHIELD_BLOCK)
                && useItem.getUseDuration() - useItemRemaining >= 5;
    }

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.get(slot);
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
        detectEquipmentUpdates();
    }

    /** getArmorSlots: feet, legs, chest, head. */
    public Iterable<ItemStack> m_6168_() {
        return List.of(equipment.get(EquipmentSlot.FEET), equipment.get(EquipmentSlot.LEGS),
                equipment.get(EquipmentSlot.CHEST), equipment.get(EquipmentSlot.HEAD));
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** broadcastBreakEvent: the client shows the stack breaking; nothing to show here. */
    public void m_21166_(EquipmentSlot slot) {
    }

    /** A stack that changed since its modifiers were applied swaps its modifiers. */
    protected void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack applied = appliedEquipment.get(slot);
            ItemStack current = equipment.get(slot);
            if (!ItemStack.matches(applied, current)) {
                if (!applied.m_41619_()) {
                    applied.m_41638_(slot).forEach((attribute, modifier) -> {
                        AttributeInstance instance = m_21051_(attribute);
                        if (instance != null) {
                            instance.removeModifier(modifier);
                        }
                    });
                }
                if (!current.m_41619_()) {
                    Multimap<Attribute, AttributeModifier> modifiers = current.m_41638_(slot);
                    modifiers.forEach((attribute, modifier) -> {
                        AttributeInstance instance = m_21051_(attribute);
                        if (instance != null) {
                            instance.removeModifier(modifier);
                            instance.m_22118_(modifier);
                        }
                    });
                }
                appliedEquipment.put(slot, current.m_41777_());
            }
        }
    }

    /** addEffect: a new effect applies its attribute modifiers; an active one merges the new instance. */
    public boolean m_7292_(MobEffectInstance instance) {
        MobEffect effect = instance.getEffect();
        MobEffectInstance current = activeEffects.get(effect);
        if (current == null) {
            activeEffects.put(effect, instance);
            effect.addAttributeModifiers(this, attributes, instance.m_19564_());
            return true;
        }
        if (current.update(instance)) {
            effect.removeAttributeModifiers(this, attributes, current.m_19564_());
            effect.addAttributeModifiers(this, attributes, current.m_19564_());
            return true;
        }
        return false;
    }

    /** getEffect */
    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public boolean hasEffect(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** removeEffect: takes its attribute modifiers off too. */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) {
            return false;
        }
        effect.removeAttributeModifiers(this, attributes, removed.m_19564_());
        return true;
    }

    protected void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(instance.getEffect()) == instance && !instance.tick(this)) {
                m_21195_(instance.getEffect());
            }
        }
    }

    /** isUsingItem */
    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    /** getUseItem */
    public ItemStack m_21211_() {
        return useItem;
    }

    /** Raises the stack in the hand for its use duration; LivingEntityUseItemEvent.Start may refuse. */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) {
            return;
        }
        LivingEntityUseItemEvent.Start event = new LivingEntityUseItemEvent.Start(this, stack, stack.getUseDuration());
        if (!MinecraftForge.EVENT_BUS.post(event) && event.getDuration() > 0) {
            useItem = stack;
            usedHand = hand;
            useItemRemaining = event.getDuration();
        }
    }

    /** Letting go before the use completes: LivingEntityUseItemEvent.Stop. */
    public void releaseUsingItem() {
        if (m_6117_()) {
            MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(this, useItem, useItemRemaining));
        }
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    /** Each tick of use posts LivingEntityUseItemEvent.Tick (cancelled: the use stops); at 0 it finishes. */
    protected void updatingUsingItem() {
        if (!m_6117_()) {
            return;
        }
        if (m_21120_(usedHand) != useItem) {
            stopUsingItem();
            return;
        }
        LivingEntityUseItemEvent.Tick event = new LivingEntityUseItemEvent.Tick(this, useItem, useItemRemaining);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getDuration() <= 0) {
            stopUsingItem();
            return;
        }
        useItemRemaining = event.getDuration() - 1;
        if (useItemRemaining == 0) {
            ItemStack used = useItem;
            ItemStack result = used.m_41720_().finishUsingItem(used, level, this);
            MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, used, 0, result));
            stopUsingItem();
        }
    }

    /** getAirSupply */
    public int m_20146_() {
        return airSupply;
    }

    public void setAirSupply(int airSupply) {
        this.airSupply = airSupply;
    }

    /** getMaxAirSupply */
    public int m_6062_() {
        return 300;
    }

    /** Air runs out with the eyes in water (unless water breathing), and comes back outside. */
    protected void tickAir() {
        if (m_204029_(FluidTags.f_13131_)) {
            if (!hasEffect(MobEffects.f_19608_)) {
                airSupply--;
                if (airSupply <= -20) {
                    airSupply = 0;
                    m_6469_(new DamageSource(new ResourceLocation("drown"), null, null), 2);
                }
            }
        } else if (airSupply < m_6062_()) {
            airSupply = Math.min(m_6062_(), airSupply + 4);
        }
    }

    /** A dead entity (but a player) is taken out of the level 20 ticks after dying. */
    protected void tickDeath() {
        if (++deathTime >= 20 && !(this instanceof Player)) {
            discard();
        }
    }

    @Override
    public void tick() {
        if (isDeadOrDying()) {
            tickDeath();
            return;
        }
        tickAir();
        tickEffects();
        updatingUsingItem();
        detectEquipmentUpdates();
        super.tick();
    }
}
