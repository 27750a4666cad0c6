/*
 * Implements a two-slot upgrade schematic that puts an armor trim onto one configured module slot
 * of a modular item: slot 0 takes a trim pattern item and slot 1 a trim material item. Each
 * material stack is checked by looking it up in the trim pattern or trim material registry.
 * acceptsMaterial does this per slot, isMaterialsValid loops over it, and canApplyUpgrade and
 * applyUpgrade repeat the lookup against the player's level registries. applyUpgrade builds an
 * ArmorTrim, stores it through TrimHelper.setTrim and records a level-0 "trim" improvement on the
 * matching ItemModuleMajor. Tools, integrity and previews are fixed to no requirement, no
 * violation and nothing shown.
 */
package se.fenmenix.tetrawear.trim;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.armortrim.ArmorTrim;
import net.minecraft.world.item.armortrim.TrimMaterial;
import net.minecraft.world.item.armortrim.TrimMaterials;
import net.minecraft.world.item.armortrim.TrimPattern;
import net.minecraft.world.item.armortrim.TrimPatterns;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.server.ServerLifecycleHooks;

import se.fenmenix.mutil.util.CastOptional;
import se.fenmenix.tetra.advancements.ImprovementCraftCriterion;
import se.fenmenix.tetra.items.modular.IModularItem;
import se.fenmenix.tetra.module.ItemModuleMajor;
import se.fenmenix.tetra.module.data.GlyphData;
import se.fenmenix.tetra.module.schematic.OutcomePreview;
import se.fenmenix.tetra.module.schematic.SchematicType;
import se.fenmenix.tetra.module.schematic.UpgradeSchematic;
import se.fenmenix.tetrawear.gui.TetraWearTextures;

public class ApplyTrimSchematic implements UpgradeSchematic {
    /**
     * Localization keys are built as prefix + key + suffix, so the name resolves
     * "tetra/schematic/armor/trim.name" and the first slot "tetra/schematic/armor/trim.slot1".
     */
    private static final String localizationPrefix = "tetra/schematic/";
    private static final String key = "armor/trim";
    private static final String nameSuffix = ".name";
    private static final String descriptionSuffix = ".description";
    private static final String slotSuffix = ".slot";

    private final GlyphData glyph = new GlyphData(TetraWearTextures.glyphs, 32, 16);

    /**
     * The item is used only for its runtime class: isRelevant accepts any stack whose item is an
     * instance of that same class.
     */
    private final IModularItem item;
    private final String identifier;
    private final String slot;

    public ApplyTrimSchematic(IModularItem item, String identifier, String slot) {
        this.item = item;
        this.identifier = identifier;
        this.slot = slot;
    }

    @Override
    public String getKey() {
        // The identifier keeps keys distinct per instance; for example, identifier "helmet" gives
        // "armor/trim/helmet", and that key is also passed to the craft criterion.
        return key + "/" + identifier;
    }

    @Override
    public String getName() {
        return I18n.m_118938_(localizationPrefix + key + nameSuffix);
    }

    @Override
    public String[] getSources() {
        return new String[] { "tetrawear" };
    }

    @Override
    public String getDescription(ItemStack itemStack) {
        return I18n.m_118938_(localizationPrefix + key + descriptionSuffix);
    }

    @Override
    public int getNumMaterialSlots() {
        return 2;
    }

    @Override
    public String getSlotName(ItemStack itemStack, int index) {
        // Slot names are one-based in the keys, so index 0 reads ".slot1" and index 1 reads
        // ".slot2".
        return I18n.m_118938_(localizationPrefix + key + slotSuffix + (index + 1));
    }

    @Override
    public ItemStack[] getSlotPlaceholders(ItemStack itemStack, int index) {
        // Placeholders are built only on the client dist: each registered trim pattern (index 0)
        // or trim material (index 1) is mapped through its holder to an Item and turned into an
        // ItemStack. Any other index, or a non-client dist, falls through to the empty array.
        if (FMLEnvironment.dist.isClient()) {
            if (index == 0) {
                return Minecraft.m_91087_().f_91073_.m_9598_().m_175515_(Registries.f_266063_).m_203611_()
                        .map(Holder.Reference::m_203334_)
                        .map(TrimPattern::f_265847_)
                        .map(Holder::get)
                        .map(Item::m_7968_)
                        .toArray(ItemStack[]::new);
            }

            if (index == 1) {
                return Minecraft.m_91087_().f_91073_.m_9598_().m_175515_(Registries.f_266076_).m_203611_()
                        .map(Holder.Reference::m_203334_)
                        .map(TrimMaterial::f_265970_)
                        .map(Holder::get)
                        .map(Item::m_7968_)
                        .toArray(ItemStack[]::new);

            }
        }

        return new ItemStack[0];
    }

    @Override
    public int getRequiredQuantity(ItemStack itemStack, int index, ItemStack materialStack) {
        return 1;
    }

    @Override
    public boolean acceptsMaterial(ItemStack itemStack, String itemSlot, int index, ItemStack materialStack) {
        // The client dist looks the materials up in the client level's registries, a dedicated
        // server in its own, and isMaterialsValid inherits the result.
        RegistryAccess registry = FMLEnvironment.dist.isClient()
                ? Minecraft.m_91087_().f_91073_.m_9598_()
                : ServerLifecycleHooks.getCurrentServer().m_206579_();
        // Slot 0 is valid only if the stack resolves to a trim pattern, and slot 1 only if it
        // resolves to a trim material; any other index is rejected.
        if (index == 0) {
            return TrimPatterns.m_266468_(registry, materialStack).isPresent();
        }

        if (index == 1) {
            return TrimMaterials.m_266539_(registry, materialStack).isPresent();
        }

        return false;
    }

    @Override
    public boolean isMaterialsValid(ItemStack itemStack, String itemSlot, ItemStack[] materials) {
        // The loop stops at the smaller of the slot count and the array length, so a one-element
        // array checks only slot 0 and an empty array passes.
        for (int i = 0; i < getNumMaterialSlots() && i < materials.length; i++) {
            if (!acceptsMaterial(itemStack, itemSlot, i, materials[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isRelevant(ItemStack itemStack) {
        return item.getClass().isInstance(itemStack.m_41720_());
    }

    @Override
    public boolean isApplicableForSlot(String slot, ItemStack targetStack) {
        // This is true only when the slot name matches the configured slot and that slot holds an
        // ItemModuleMajor accepting a level-0 "trim" improvement. A non-modular item, a null
        // module or another module type all end as an empty Optional and give false.
        return this.slot.equals(slot)
                && CastOptional.cast(targetStack.m_41720_(), IModularItem.class)
                .map(item -> item.getModuleFromSlot(targetStack, slot))
                .flatMap(module -> CastOptional.cast(module, ItemModuleMajor.class))
                .map(module -> module.acceptsImprovementLevel("trim", 0))
                .orElse(false);
    }

    @Override
    public boolean canApplyUpgrade(Player player, ItemStack itemStack, ItemStack[] materials, String slot, Map<ToolAction, Integer> availableTools) {
        // This reads materials[0] and materials[1] directly, so it needs an array of at least two.
        // It uses the player's level registries instead of the dist-based choice in
        // acceptsMaterial, and the available tools are not consulted.
        return TrimPatterns.m_266468_(player.m_9236_().m_9598_(), materials[0]).isPresent()
                && TrimMaterials.m_266539_(player.m_9236_().m_9598_(), materials[1]).isPresent();
    }

    @Override
    public boolean isIntegrityViolation(Player player, ItemStack itemStack, ItemStack[] materials, String slot) {
        // Trimming never counts as an integrity violation.
        return false;
    }

    @Override
    public ItemStack applyUpgrade(ItemStack itemStack, ItemStack[] materials, boolean consumeMaterials, String slot, Player player) {
        // upgradedStack is returned whether or not the trim applies, so invalid materials, a null
        // player or an unfit module yield it without a trim or improvement added.
        ItemStack upgradedStack = itemStack.m_41777_();

        // The player is required because the registries used for the lookup below come from the
        // player's level.
        if (isMaterialsValid(itemStack, slot, materials) && player != null) {
            CastOptional.cast(itemStack.m_41720_(), IModularItem.class)
                    .map(item -> item.getModuleFromSlot(itemStack, slot))
                    .flatMap(module -> CastOptional.cast(module, ItemModuleMajor.class))
                    .filter(module -> module.acceptsImprovementLevel("trim", 0))
                    .ifPresent(module -> {
                        RegistryAccess registry = player.m_9236_().m_9598_();
                        Optional<Holder.Reference<TrimPattern>> trimPatternOptional = TrimPatterns.m_266468_(registry, materials[0]);
                        Optional<Holder.Reference<TrimMaterial>> trimMaterialOptional = TrimMaterials.m_266539_(registry, materials[1]);

                        // The lookups are repeated against the player's registries; if either one
                        // misses, nothing is written.
                        if (trimPatternOptional.isPresent() && trimMaterialOptional.isPresent()) {
                            ArmorTrim armorTrim = new ArmorTrim(trimMaterialOptional.get(), trimPatternOptional.get());

                            // Both the trim tag and the improvement are written to upgradedStack,
                            // never to itemStack.
                            TrimHelper.setTrim(registry, upgradedStack, armorTrim);
                            module.addImprovement(upgradedStack, "trim", 0);

                            // The material stacks are touched only when consumeMaterials is set.
                            // The criterion fires only in that case and only for a ServerPlayer,
                            // with the schematic key, the slot, "trim" and level 0.
                            if (consumeMaterials) {
                                materials[0].m_41774_(1);
                                materials[1].m_41774_(1);

                                if (player instanceof ServerPlayer serverPlayer) {
                                    ImprovementCraftCriterion.trigger(
                                            serverPlayer, itemStack, upgradedStack,
                                            getKey(), slot, "trim", 0,
                                            null, -1);
                                }
                            }
                        }
                    });
        }

        return upgradedStack;
    }

    @Override
    public boolean checkTools(ItemStack targetStack, ItemStack[] materials, Map<ToolAction, Integer> availableTools) {
        // No tools are needed, so the check always passes and the required levels are an empty
        // map.
        return true;
    }

    @Override
    public Map<ToolAction, Integer> getRequiredToolLevels(ItemStack targetStack, ItemStack[] materials) {
        return Collections.emptyMap();
    }

    @Override
    public SchematicType getType() {
        return SchematicType.improvement;
    }

    @Override
    public GlyphData getGlyph() {
        return glyph;
    }

    @Override
    public OutcomePreview[] getPreviews(ItemStack targetStack, String slot) {
        // No outcome previews are offered.
        return new OutcomePreview[0];
    }

}
