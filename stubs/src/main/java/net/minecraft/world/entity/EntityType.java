// Stand-in for Minecraft 1.20.1's EntityType: only the members tetrawear calls.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.player.Player;

/**
 * A kind of entity: its id and the size of its box. The plain-named ones are the host's, for
 * entities a test puts in a level.
 */
public class EntityType<T extends Entity> {
    private static final Map<ResourceLocation, EntityType<?>> byId = new LinkedHashMap<>();

    /** player */
    public static final EntityType<Player> f_20532_ = new EntityType<>("player", 0.6f, 1.8f);
    public static final EntityType<AbstractSkeleton> SKELETON = new EntityType<>("skeleton", 0.6f, 1.99f);
    public static final EntityType<Mob> ZOMBIE = new EntityType<>("zombie", 0.6f, 1.95f);
    public static final EntityType<Entity> ARROW = new EntityType<>("arrow", 0.5f, 0.5f);

    private final ResourceLocation id;
    private final float width;
    private final float height;

    public EntityType(String name, float width, float height) {
        this.id = new ResourceLocation(name);
        this.width = width;
        this.height = height;
        byId.put(id, this);
    }

    public static Optional<EntityType<?>> byId(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    public ResourceLocation getId() {
        return id;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
