/*
 * Defines the modular chestplate: a chestplate-type ModularArmor with inner, outer and arms as
 * major modules, no minor modules, and the inner module as the only required one. It registers a
 * repair schematic and a trim schematic on the outer module. It also lets the item act as an
 * elytra when its elytra effect level is above zero, and it charges durability during flight.
 */
package se.fenmenix.tetrawear.item;

import java.util.Map;
import java.util.UUID;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

import se.fenmenix.tetra.module.SchematicRegistry;
import se.fenmenix.tetra.module.schematic.RepairSchematic;
import se.fenmenix.tetra.properties.AttributeHelper;
import se.fenmenix.tetrawear.ArmorItemEffect;
import se.fenmenix.tetrawear.trim.ApplyTrimSchematic;

public class ModularChestArmor extends ModularArmor {

    public static final String identifier = "modular_chest";

    public static final String innerKey = "chest/inner";
    public static final String outerKey = "chest/outer";
    public static final String armsKey = "chest/arms";

    /**
     * Static, so all chest instances share one ID per attribute and operation pair.
     */
    private static final Map<String, UUID> attributeIdMap = initAttributeMap("9F3D476D-C118-4544-8365-64846904B48E");

    public static RegistryObject<ModularChestArmor> instance;

    public ModularChestArmor() {
        super(ArmorItem.Type.CHESTPLATE, new Item.Properties()
                .m_41487_(1)
                .m_41486_());

        majorModuleKeys = new String[] { innerKey, outerKey, armsKey };
        // An empty array, so this item has no minor module slots.
        minorModuleKeys = new String[] {};
        requiredModules = new String[] { innerKey };

        SchematicRegistry.instance.registerSchematic(new RepairSchematic(this, identifier));
        // Trims apply to the outer module, unlike the other pieces, which use their cover or body.
        SchematicRegistry.instance.registerSchematic(new ApplyTrimSchematic(this, identifier, outerKey));
    }

    public void updateConfig(int honeBase, int honeIntegrityMultiplier) {
        this.honeBase = honeBase;
        this.honeIntegrityMultiplier = honeIntegrityMultiplier;
    }

    @Nullable
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return null;
    }

    @Override
    public boolean canElytraFly(ItemStack itemStack, LivingEntity entity) {
        // An effect level of 0 or below means the chestplate cannot be used for elytra flight.
        return getEffectLevel(itemStack, ArmorItemEffect.elytra) > 0;
    }

    @Override
    public boolean elytraFlightTick(ItemStack stack, LivingEntity entity, int flightTicks) {
        // The durability step runs only when the check on the entity's level fails.
        if (!entity.m_9236_().f_46443_) {
            // consume durability at the rate of 1 durability per second
            if ((flightTicks + 1) % 20 == 0) {
                // The callback passes EquipmentSlot.CHEST to the entity, naming the slot this
                // stack is worn in.
                stack.m_41622_(1, entity, e -> e.m_21166_(EquipmentSlot.CHEST));
            }
        }
        // Returns true on every tick, whether or not durability was charged.
        return true;
    }

    @Override
    protected UUID getAttributeId(Attribute attribute, AttributeModifier.Operation operation) {
        // On a miss, a new UUID from Mth is stored, so repeat calls for the same pair give the
        // same ID.
        return attributeIdMap.computeIfAbsent(AttributeHelper.getAttributeKey(attribute, operation), k -> Mth.m_14002_());
    }

}
