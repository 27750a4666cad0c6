/*
 * Defines the modular leggings: a leggings-type ModularArmor with lining, cover and attachment as
 * major modules, no minor modules, and the lining as the one required module. Construction
 * registers a repair schematic and a trim schematic aimed at the cover. Modifier IDs are drawn
 * from a static map that assigns a UUID to each attribute and operation pair on first use.
 */
package se.fenmenix.tetrawear.item;

import java.util.Map;
import java.util.UUID;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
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
import se.fenmenix.tetrawear.trim.ApplyTrimSchematic;

public class ModularLeggingsArmor extends ModularArmor {

    public static final String identifier = "modular_leggings";

    public static final String liningKey = "leggings/lining";
    public static final String coverKey = "leggings/cover";
    public static final String attachmentKey = "leggings/attachment";

    /**
     * Static, so leggings instances agree on the ID for each attribute and operation pair.
     */
    private static final Map<String, UUID> attributeIdMap = initAttributeMap("D7F51587-506C-418A-A4AD-4D8958267FD7");

    public static RegistryObject<ModularLeggingsArmor> instance;

    public ModularLeggingsArmor() {
        super(ArmorItem.Type.LEGGINGS, new Item.Properties()
                .m_41487_(1)
                .m_41486_());

        majorModuleKeys = new String[] { liningKey, coverKey, attachmentKey };
        minorModuleKeys = new String[] {};
        // Lining is the sole required key here.
        requiredModules = new String[] { liningKey };

        SchematicRegistry.instance.registerSchematic(new RepairSchematic(this, identifier));
        // Both schematics are registered anew on each construction.
        SchematicRegistry.instance.registerSchematic(new ApplyTrimSchematic(this, identifier, coverKey));
    }

    /**
     * Copies both arguments into the inherited hone fields unchecked.
     */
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
    protected UUID getAttributeId(Attribute attribute, AttributeModifier.Operation operation) {
        // A missing key gets a UUID from Mth that stays stored, so the same pair always maps to
        // one ID afterward.
        return attributeIdMap.computeIfAbsent(AttributeHelper.getAttributeKey(attribute, operation), k -> Mth.m_14002_());
    }

}
