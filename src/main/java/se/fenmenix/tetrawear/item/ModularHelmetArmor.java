/*
 * Defines the modular helmet: a helmet-type ModularArmor with lining, cover and attachment as
 * major modules, no minor modules, and the lining as the only required module. Its constructor
 * registers a repair schematic and a trim schematic that targets the cover. Attribute IDs come
 * from a static map that fills lazily, and the major modules share one fixed GUI offset set on the
 * client.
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

import se.fenmenix.tetra.gui.GuiModuleOffsets;
import se.fenmenix.tetra.module.SchematicRegistry;
import se.fenmenix.tetra.module.schematic.RepairSchematic;
import se.fenmenix.tetra.properties.AttributeHelper;
import se.fenmenix.tetrawear.trim.ApplyTrimSchematic;

public class ModularHelmetArmor extends ModularArmor {

    public static final String identifier = "modular_helmet";

    public static final String liningKey = "helmet/lining";
    public static final String coverKey = "helmet/cover";
    public static final String attachmentKey = "helmet/attachment";

    /**
     * A static lookup from attribute key to UUID, shared by all helmet instances.
     */
    private static final Map<String, UUID> attributeIdMap = initAttributeMap("87a8f69f-6177-485b-832e-5dd869d5d6d1");

    public static RegistryObject<ModularHelmetArmor> instance;

    public ModularHelmetArmor() {
        super(ArmorItem.Type.HELMET, new Item.Properties()
                .m_41487_(1)
                .m_41486_());

        majorModuleKeys = new String[] { liningKey, coverKey, attachmentKey };
        minorModuleKeys = new String[] {};
        // Only the lining is required; cover and attachment can be absent.
        requiredModules = new String[] { liningKey };

        SchematicRegistry.instance.registerSchematic(new RepairSchematic(this, identifier));
        // This registration repeats each time a helmet instance is constructed.
        SchematicRegistry.instance.registerSchematic(new ApplyTrimSchematic(this, identifier, coverKey));
    }

    /**
     * Stores both hone values straight into inherited fields without validation.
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
        // The key comes from AttributeHelper.getAttributeKey; computeIfAbsent makes the first UUID
        // for a key permanent for later calls.
        return attributeIdMap.computeIfAbsent(AttributeHelper.getAttributeKey(attribute, operation), k -> Mth.m_14002_());
    }

    /**
     * Six values in one shared instance; every helmet stack gets this same layout.
     */
    private static final GuiModuleOffsets moduleOffsets = new GuiModuleOffsets(4, 0, 4, 18, -14, 0);
    @OnlyIn(Dist.CLIENT)
    @Override
    public GuiModuleOffsets getMajorGuiOffsets(ItemStack itemStack) {
        return moduleOffsets;
    }

}
