// Stand-in for Minecraft 1.20.1's ArmorItem: only the members tetrawear calls.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * A piece of armor for one slot; worn in that slot it gives its material's armor, toughness and
 * knockback resistance.
 */
public class ArmorItem extends Item {
    protected final ArmorMaterial material;
    protected final Type type;

    /**
     * Unlike the game's constructor, this one registers no dispenser behaviour for equipping the
     * piece.
     */
    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.defaultDurability(material.getDurabilityForType(type)));
        this.material = material;
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /** getEquipmentSlot */
    public EquipmentSlot m_40402_() {
        return type.getSlot();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Built anew on each call here; the game builds this map once, in its constructor.
        if (slot != type.getSlot()) {
            return ImmutableMultimap.of();
        }
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        UUID id = type.modifierId;
        builder.put(Attributes.f_22284_, new AttributeModifier(id, "Armor modifier",
                material.getDefenseForType(type), AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22285_, new AttributeModifier(id, "Armor toughness",
                material.getToughness(), AttributeModifier.Operation.ADDITION));
        if (material.getKnockbackResistance() > 0) {
            builder.put(Attributes.f_22278_, new AttributeModifier(id, "Armor knockback resistance",
                    material.getKnockbackResistance(), AttributeModifier.Operation.ADDITION));
        }
        return builder.build();
    }

    public enum Type {
        /**
         * These modifier ids are not the game's fixed armor ids, so they won't match modifiers
         * keyed by those.
         */
        HELMET(EquipmentSlot.HEAD, "helmet", "7232d1b6-5090-4ca1-a126-a38c0cdefc74"),
        CHESTPLATE(EquipmentSlot.CHEST, "chestplate", "78a222a2-6375-4248-b6db-bcb2b570f6a2"),
        LEGGINGS(EquipmentSlot.LEGS, "leggings", "ff24d436-8fbf-46e1-a4d5-a0cbdb2221ef"),
        BOOTS(EquipmentSlot.FEET, "boots", "d4985334-fc94-4887-99cc-a01ed2e894d6");

        private final EquipmentSlot slot;
        private final String name;
        private final UUID modifierId;

        Type(EquipmentSlot slot, String name, String modifierId) {
            this.slot = slot;
            this.name = name;
            this.modifierId = UUID.fromString(modifierId);
        }

        public EquipmentSlot getSlot() {
            return slot;
        }

        public String getName() {
            return name;
        }
    }
}
