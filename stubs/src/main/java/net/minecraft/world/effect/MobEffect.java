// Stand-in for Minecraft 1.20.1's MobEffect: only the members tetrawear calls.
package net.minecraft.world.effect;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

/**
 * Stores one modifier per attribute; addAttributeModifiers removes that modifier from the entity's
 * attribute and adds it again with its amount times amplifier plus one.
 */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** addAttributeModifier: applied while the effect is active, amount times (amplifier + 1). */
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect modifier", amount, operation));
        return this;
    }

    public Map<Attribute, AttributeModifier> getAttributeModifiers() {
        return Collections.unmodifiableMap(attributeModifiers);
    }

    public void addAttributeModifiers(LivingEntity entity, AttributeMap attributes, int amplifier) {
        attributeModifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = attributes.m_22146_(attribute);
            if (instance != null) {
                instance.removeModifier(modifier);
                instance.m_22118_(new AttributeModifier(modifier.getId(), modifier.getName(),
                        modifier.m_22218_() * (amplifier + 1), modifier.m_22217_()));
            }
        });
    }

    public void removeAttributeModifiers(LivingEntity entity, AttributeMap attributes, int amplifier) {
        attributeModifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = attributes.m_22146_(attribute);
            if (instance != null) {
                instance.removeModifier(modifier);
            }
        });
    }

    /** isDurationEffectTick: whether m_6742_ runs at this remaining duration. */
    public boolean m_6584_(int duration, int amplifier) {
        // This always returns false here, so the empty m_6742_ never runs and wither has no
        // ticking effect. Minecraft's base class ticks regeneration, poison, wither and hunger.
        return false;
    }

    /** applyEffectTick */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** Forge's client hook; the base effect adds nothing. */
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
    }
}
