// Stand-in for Minecraft 1.20.1's ArmorTrim: only the members tetrawear calls.
package net.minecraft.world.item.armortrim;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorMaterial;

/**
 * A trim pattern in a trim material, as put on a piece of armor.
 */
public class ArmorTrim {
    /** {material: "minecraft:iron", pattern: "minecraft:coast"}; needs RegistryOps to read and write. */
    public static final Codec<ArmorTrim> f_265985_ = RecordCodecBuilder.create(instance -> instance.group(
            holderCodec(Registries.f_266076_).fieldOf("material").forGetter(ArmorTrim::m_266210_),
            holderCodec(Registries.f_266063_).fieldOf("pattern").forGetter(ArmorTrim::m_266429_)
    ).apply(instance, ArmorTrim::new));

    private final Holder<TrimMaterial> material;
    private final Holder<TrimPattern> pattern;

    public ArmorTrim(Holder<TrimMaterial> material, Holder<TrimPattern> pattern) {
        this.material = material;
        this.pattern = pattern;
    }

    public Holder<TrimMaterial> m_266210_() {
        return material;
    }

    public Holder<TrimPattern> m_266429_() {
        return pattern;
    }

    /** Inner (leggings) layer texture, e.g. minecraft:trims/models/armor/coast_leggings_iron. */
    public ResourceLocation m_267774_(ArmorMaterial armorMaterial) {
        return texture("_leggings_", armorMaterial);
    }

    /** Outer layer texture, e.g. minecraft:trims/models/armor/coast_iron_darker on iron armor. */
    public ResourceLocation m_267606_(ArmorMaterial armorMaterial) {
        return texture("_", armorMaterial);
    }

    /**
     * Overrides are looked up by the lowercased enum constant name, where the game keys them by
     * the armor material itself, and the location is built again on every call instead of once per
     * armor material.
     */
    private ResourceLocation texture(String infix, ArmorMaterial armorMaterial) {
        ResourceLocation asset = pattern.get().assetId();
        String armorName = armorMaterial instanceof Enum<?> e ? e.name().toLowerCase(Locale.ROOT) : null;
        String suffix = material.get().overrideArmorMaterials().getOrDefault(armorName, material.get().f_265854_());
        return new ResourceLocation(asset.m_135827_(), "trims/models/armor/" + asset.m_135815_() + infix + suffix);
    }

    private static <E> Codec<Holder<E>> holderCodec(ResourceKey<Registry<E>> registryKey) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Holder<E> input, DynamicOps<T> ops, T prefix) {
                if (!(ops instanceof RegistryOps<T>) || !(input instanceof Holder.Reference<E> reference)) {
                    return DataResult.error(() -> "Can't write a registry entry without registries: " + input);
                }
                return DataResult.success(ops.createString(reference.key().location().toString()));
            }

            @Override
            public <T> DataResult<Holder<E>> decode(DynamicOps<T> ops, T input) {
                if (!(ops instanceof RegistryOps<T> registryOps)) {
                    return DataResult.error(() -> "Can't read a registry entry without registries");
                }
                return ops.getStringValue(input).flatMap(id -> {
                    try {
                        return registryOps.registries().m_175515_(registryKey).getHolder(new ResourceLocation(id))
                                .<DataResult<Holder<E>>>map(DataResult::success)
                                .orElseGet(() -> DataResult.error(() -> "Unknown registry entry in " + registryKey.location() + ": " + id));
                    } catch (IllegalArgumentException e) {
                        return DataResult.error(e::getMessage);
                    }
                });
            }
        };
    }

    /**
     * Two trims are equal here when the material suffix and the pattern asset id match, where the
     * game compares the two holders by identity.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ArmorTrim other && material.get().f_265854_().equals(other.material.get().f_265854_())
                && pattern.get().assetId().equals(other.pattern.get().assetId());
    }

    @Override
    public int hashCode() {
        return material.get().f_265854_().hashCode() * 31 + pattern.get().assetId().hashCode();
    }
}
