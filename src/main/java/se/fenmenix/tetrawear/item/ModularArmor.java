package se.fenmenix.tetrawear.item;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import se.fenmenix.tetra.effect.ItemEffect;
import se.fenmenix.tetra.gui.GuiModuleOffsets;
import se.fenmenix.tetra.items.modular.IModularItem;
import se.fenmenix.tetra.module.data.EffectData;
import se.fenmenix.tetra.properties.AttributeHelper;
import se.fenmenix.tetrawear.model.VoidArmorModel;

/**
 * Base of the four modular armor pieces: an armor item whose armor, effects, attributes, honing and
 * models all come from the tetra modules on the stack. Each piece sets its slot keys, required
 * modules and hone values, and gives the ids its attribute modifiers are applied under.
 */
public abstract class ModularArmor extends ArmorItem implements IModularItem {

    /**
     * Durability as iron armor has it, but no defense of its own: armor and toughness come only
     * from the modules' attribute modifiers.
     */
    private static final ArmorMaterial material = new ArmorMaterial() {
        @Override
        public int getDurabilityForType(ArmorItem.Type type) {
            return ArmorMaterials.IRON.getDurabilityForType(type);
        }

        @Override
        public int getDefenseForType(ArmorItem.Type type) {
            return 0;
        }

        @Override
        public String getName() {
            return "tetrawear_modular";
        }

        @Override
        public float getToughness() {
            return 0;
        }

        @Override
        public float getKnockbackResistance() {
            return 0;
        }
    };

    private static final GuiModuleOffsets defaultMajorOffsets = new GuiModuleOffsets(4, 0, 4, 18, -14, 18);
    private static final GuiModuleOffsets defaultMinorOffsets = new GuiModuleOffsets();

    protected String[] majorModuleKeys = new String[0];
    protected String[] minorModuleKeys = new String[0];
    protected String[] requiredModules = new String[0];

    // the server config's defaults, until updateConfig hands the configured values
    protected int honeBase = 256;
    protected int honeIntegrityMultiplier = 128;

    /**
     * Merged effect data by the stack's data cache key, which changes with the modules, variants
     * and improvements on the stack.
     */
    private final Cache<String, EffectData> effectDataCache = CacheBuilder.newBuilder()
            .maximumSize(1000)
            .expireAfterAccess(5, TimeUnit.MINUTES)
            .build();

    public ModularArmor(ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    /**
     * A piece's id map, seeded with the piece's UUID for armor, toughness and knockback resistance
     * (as vanilla armor uses one id per slot for those). Other attributes get an id when first
     * asked for.
     */
    protected static Map<String, UUID> initAttributeMap(String uuid) {
        UUID id = UUID.fromString(uuid);
        Map<String, UUID> map = new ConcurrentHashMap<>();
        map.put(AttributeHelper.getAttributeKey(Attributes.f_22284_, AttributeModifier.Operation.ADDITION), id);
        map.put(AttributeHelper.getAttributeKey(Attributes.f_22285_, AttributeModifier.Operation.ADDITION), id);
        map.put(AttributeHelper.getAttributeKey(Attributes.f_22278_, AttributeModifier.Operation.ADDITION), id);
        return map;
    }

    /**
     * The id the modules' modifiers for this attribute and operation are applied under. Each piece
     * keeps its own ids, so pieces in different slots never replace each other's modifiers.
     */
    protected abstract UUID getAttributeId(Attribute attribute, AttributeModifier.Operation operation);

    @Override
    public String[] getMajorModuleKeys() {
        return majorModuleKeys;
    }

    @Override
    public String[] getMinorModuleKeys() {
        return minorModuleKeys;
    }

    @Override
    public int getHoneBase() {
        return honeBase;
    }

    @Override
    public int getHoneIntegrityMultiplier() {
        return honeIntegrityMultiplier;
    }

    @Override
    public GuiModuleOffsets getMajorGuiOffsets(ItemStack itemStack) {
        return defaultMajorOffsets;
    }

    @Override
    public GuiModuleOffsets getMinorGuiOffsets(ItemStack itemStack) {
        return defaultMinorOffsets;
    }

    public EffectData getEffectDataCached(ItemStack itemStack) {
        try {
            return effectDataCache.get(getDataCacheKey(itemStack), () -> getEffectData(itemStack));
        } catch (ExecutionException e) {
            e.printStackTrace();
            return getEffectData(itemStack);
        }
    }

    @Override
    public int getEffectLevel(ItemStack itemStack, ItemEffect effect) {
        return getEffectDataCached(itemStack).getLevel(effect);
    }

    /**
     * The modules' modifiers, one per attribute and operation (amounts summed), and only in this
     * piece's own slot.
     */
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack itemStack) {
        if (slot != m_40402_()) {
            return ImmutableMultimap.of();
        }

        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        getModuleAttributes(itemStack).cellSet().forEach(cell -> builder.put(cell.getRowKey(),
                new AttributeModifier(getAttributeId(cell.getRowKey(), cell.getColumnKey()), "tetrawear.modules",
                        cell.getValue(), cell.getColumnKey())));
        return builder.build();
    }

    /**
     * The vanilla armor layer gets an empty model, so it draws nothing; ModularRenderLayer draws
     * the piece from its module models instead.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private HumanoidModel<?> model;

            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
                    EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                if (model == null) {
                    model = new VoidArmorModel<>();
                }
                return model;
            }
        });
    }
}
