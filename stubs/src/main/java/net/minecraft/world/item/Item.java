// Stand-in for Minecraft 1.20.1's Item (with Forge's IForgeItem hooks): only the members tetrawear calls.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A kind of item. The Forge hooks (getAttributeModifiers, canElytraFly, ...) are the ones a mod
 * item overrides; the defaults are those of a plain item.
 */
public class Item {
    private final int maxStackSize;
    private final int maxDamage;
    private final boolean fireResistant;
    @Nullable
    private final FoodProperties food;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.fireResistant = properties.fireResistant;
        this.food = properties.food;
    }

    /** getDefaultAttributeModifiers: what the item gives while in the slot. */
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    /** Forge: the modifiers of this stack in the slot; by default the item's own. */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return m_7167_(slot);
    }

    /** getDefaultInstance */
    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    public boolean canElytraFly(ItemStack stack, LivingEntity entity) {
        return false;
    }

    /** One tick of elytra flight; false ends the flight. */
    public boolean elytraFlightTick(ItemStack stack, LivingEntity entity, int flightTicks) {
        return false;
    }

    /** The texture the vanilla armor layer draws; null means the material's own. */
    @Nullable
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return null;
    }

    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        return false;
    }

    @Nullable
    public FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) {
        return food;
    }

    public int getMaxDamage(ItemStack stack) {
        return maxDamage;
    }

    public boolean isDamageable(ItemStack stack) {
        return getMaxDamage(stack) > 0;
    }

    public int getDamage(ItemStack stack) {
        return stack.m_41783_() == null ? 0 : stack.m_41783_().getInt("Damage");
    }

    public void setDamage(ItemStack stack, int damage) {
        stack.m_41784_().putInt("Damage", Math.max(0, damage));
    }

    /** How many ticks a use lasts: eating takes 32. */
    public int getUseDuration(ItemStack stack) {
        return food != null ? 32 : 0;
    }

    /** A use ran its full duration: food is eaten. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        FoodProperties food = getFoodProperties(stack, entity);
        if (food != null) {
            if (entity instanceof Player player) {
                player.m_36324_().eat(food);
            }
            stack.m_41774_(1);
        }
        return stack;
    }

    public boolean isFoil(ItemStack stack) {
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        boolean fireResistant;
        FoodProperties food;

        /** stacksTo */
        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** fireResistant */
        public Properties m_41486_() {
            this.fireResistant = true;
            return this;
        }

        /** A damageable item stacks to 1. */
        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        public Properties defaultDurability(int maxDamage) {
            return this.maxDamage == 0 ? durability(maxDamage) : this;
        }

        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }
    }
}
