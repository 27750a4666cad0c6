// Stand-in for Minecraft 1.20.1's DamageSource: only the members tetrawear calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

import standin.Tags;

/**
 * One hit: the damage type's id, the entity that dealt it directly (e.g. an arrow) and the one
 * that caused it (e.g. the archer).
 */
public class DamageSource {
    private final ResourceLocation type;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;

    public DamageSource(ResourceLocation type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** getEntity: the entity that caused the damage. */
    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    @Nullable
    public Entity getDirectEntity() {
        return directEntity;
    }

    /** is: the damage type is in the tag. */
    public boolean m_269533_(TagKey<DamageType> tag) {
        return Tags.contains(tag, type);
    }

    @Override
    public String toString() {
        return "DamageSource (" + type + ")";
    }
}
