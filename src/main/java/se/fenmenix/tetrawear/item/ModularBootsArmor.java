/*
 * Defines the modular boots item: a boots-type ModularArmor whose constructor sets lining, body
 * and attachment as major modules, the sole as the only minor module and the lining as the only
 * required module. It then registers a repair schematic and a trim schematic that targets the body
 * module. Attribute modifier IDs come from a static map shared by every boots instance, and the
 * sole is drawn at one fixed GUI offset.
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

import se.fenmenix.tetra.gui.GuiModuleOffsets;
import se.fenmenix.tetra.module.SchematicRegistry;
import se.fenmenix.tetra.module.schematic.RepairSchematic;
import se.fenmenix.tetra.properties.AttributeHelper;
import se.fenmenix.tetrawear.trim.ApplyTrimSchematic;

public class ModularBootsArmor extends ModularArmor {

    public static final String identifier = "modular_boots";

    public static final String liningKey = "boots/lining";
    public static final String coverKey = "boots/body";
    public static final String soleKey = "boots/sole";
    public static final String attachmentKey = "boots/attachment";

    /**
     * Maps the key built by AttributeHelper.getAttributeKey to a UUID; it is static, so every
     * boots instance gets the same ID for the same attribute and operation.
     */
    private static final Map<String, UUID> attributeIdMap = initAttributeMap("638d11d9-8abf-4720-8a07-5cf34992a095");

    public static RegistryObject<ModularBootsArmor> instance;

    public ModularBootsArmor() {
        super(ArmorItem.Type.BOOTS, new Item.Properties()
                .m_41487_(1)
                .m_41486_());

        majorModuleKeys = new String[] { liningKey, coverKey, attachmentKey };
        minorModuleKeys = new String[] { soleKey };
        // Only the lining appears here, so body, sole and attachment are left out of the required
        // list.
        requiredModules = new String[] { liningKey };

        // Each call of this constructor registers two new schematics, so a second instance
        // registers them again.
        SchematicRegistry.instance.registerSchematic(new RepairSchematic(this, identifier));
        SchematicRegistry.instance.registerSchematic(new ApplyTrimSchematic(this, identifier, coverKey));
    }

    /**
     * Writes both values into the hone fields inherited from ModularArmor as given, with no range
     * check.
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
        // On a first lookup of an attribute and operation pair, computeIfAbsent stores a UUID from
        // Mth; later calls for the same pair return that stored ID, so modifiers keep a stable
        // identity.
        return attributeIdMap.computeIfAbsent(AttributeHelper.getAttributeKey(attribute, operation), k -> Mth.m_14002_());
    }

    /**
     * A single x,y pair is returned for every stack, which fits the one minor module key, the
     * sole.
     */
    private static final GuiModuleOffsets soleOffset = new GuiModuleOffsets(-14, 22);
    @Override
    public GuiModuleOffsets getMinorGuiOffsets(ItemStack itemStack) {
        return soleOffset;
    }

}
