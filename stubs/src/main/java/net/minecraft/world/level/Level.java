// Stand-in for Minecraft 1.20.1's Level: only the members tetrawear calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * A world on one side: time, one biome, blocks by position, entities. Sounds played and level
 * events are kept in lists that can be read (and cleared) afterwards.
 */
public abstract class Level {
    /** isClientSide */
    public final boolean f_46443_;

    private final Holder<Biome> biome;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final List<LevelEvent> levelEvents = new ArrayList<>();
    private long gameTime;
    private long dayTime;

    protected Level(boolean clientSide, Biome biome) {
        this.f_46443_ = clientSide;
        this.biome = () -> biome;
    }

    /** isClientSide */
    public boolean m_5776_() {
        return f_46443_;
    }

    /** getGameTime: ticks since the level began. */
    public long m_46467_() {
        return gameTime;
    }

    /** getDayTime: 0 is sunrise, 6000 noon, 18000 midnight; 24000 a day. */
    public long m_46468_() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** One tick of time. */
    public void tickTime() {
        gameTime++;
        dayTime++;
    }

    /** registryAccess */
    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public RandomSource getRandom() {
        return random;
    }

    /** getBiome */
    public Holder<Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    /** getBlockState: air where nothing was set. */
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.m_49966_();
    }

    /** setBlock; flags are the game's (1 neighbours, 2 send to clients). */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.getBlock() == Blocks.AIR) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    /** removeBlock: what is left is the block's fluid (water) or air. */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        BlockState left = m_8055_(pos).m_60819_().m_76178_() ? Blocks.AIR.m_49966_() : Blocks.WATER.m_49966_();
        return m_7731_(pos, left, 3);
    }

    /** levelEvent, e.g. 2001: a block broke, data being its state id. */
    public void m_46796_(int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEvent(type, pos, data));
    }

    public List<LevelEvent> levelEvents() {
        return levelEvents;
    }

    /** playSound at the block's centre, for every player but except. */
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(except, x, y, z, sound, source, volume, pitch));
    }

    public List<Sound> sounds() {
        return sounds;
    }

    public void addFreshEntity(Entity entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> entities() {
        return Collections.unmodifiableList(entities);
    }

    /** getEntitiesOfClass: the entities of the class whose box meets the area and which pass the filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** Ticks every entity in the level. */
    public void tickEntities() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (entities.contains(entity)) {
                entity.tick();
            }
        }
    }

    public record Sound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
    }

    public record LevelEvent(int type, BlockPos pos, int data) {
    }
}
