// Stand-in for Minecraft 1.20.1's ItemStack: only the members tetrawear calls.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.registries.ForgeRegistries;

import standin.Tags;

/**
 * A count of an item with an optional tag. Damage is kept in the tag under "Damage".
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getItem */
    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return m_41619_() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    /** shrink */
    public void m_41774_(int amount) {
        grow(-amount);
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    /** getTag */
    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    /** getTagElement: the compound under the key, or null. */
    @Nullable
    public CompoundTag m_41737_(String key) {
        return tag != null && tag.get(key) instanceof CompoundTag element ? element : null;
    }

    public CompoundTag getOrCreateTagElement(String key) {
        CompoundTag element = m_41737_(key);
        if (element == null) {
            element = new CompoundTag();
            m_41784_().m_128365_(key, element);
        }
        return element;
    }

    /** getAttributeModifiers: what the stack gives while in the slot. */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        // The game reads an "AttributeModifiers" list from the tag instead of the item's own when
        // one is present, and Forge posts ItemAttributeModifierEvent on the result; this stub does
        // neither.
        return m_41720_().getAttributeModifiers(slot, this);
    }

    /** is: the item is in the tag. */
    public boolean m_204117_(TagKey<Item> tag) {
        return Tags.contains(tag, ForgeRegistries.ITEMS.getKey(m_41720_()));
    }

    /** hasFoil: drawn with the enchantment glint. */
    public boolean m_41790_() {
        return m_41720_().isFoil(this);
    }

    public boolean canPerformAction(ToolAction toolAction) {
        return !m_41619_() && m_41720_().canPerformAction(this, toolAction);
    }

    @Nullable
    public FoodProperties getFoodProperties(@Nullable LivingEntity entity) {
        return m_41619_() ? null : m_41720_().getFoodProperties(this, entity);
    }

    public int getUseDuration() {
        return m_41720_().getUseDuration(this);
    }

    public boolean isDamageableItem() {
        // The game also answers false when the tag's "Unbreakable" flag is set; this stub ignores
        // that flag.
        return !m_41619_() && m_41720_().isDamageable(this);
    }

    public int getDamageValue() {
        return m_41720_().getDamage(this);
    }

    public void setDamageValue(int damage) {
        m_41720_().setDamage(this, damage);
    }

    public int getMaxDamage() {
        return m_41720_().getMaxDamage(this);
    }

    /**
     * hurtAndBreak: wears the stack by amount on the server side (not for creative players); when
     * worn out, onBroken runs and the stack is used up.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || (entity instanceof Player player && player.m_7500_()) || !isDamageableItem()) {
            return;
        }
        // No Unbreaking roll, Forge damageItem hook or break stat here: in the game, Unbreaking
        // may skip the wear, and breaking awards a stat.
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            onBroken.accept(entity);
            m_41774_(1);
            setDamageValue(0);
        }
    }

    /** Same item, count and tag. */
    public static boolean matches(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) {
            return a.m_41619_() && b.m_41619_();
        }
        return a.item == b.item && a.count == b.count && Objects.equals(a.tag, b.tag);
    }

    @Override
    public String toString() {
        return getCount() + " " + m_41720_() + (tag == null ? "" : " " + tag);
    }
}
