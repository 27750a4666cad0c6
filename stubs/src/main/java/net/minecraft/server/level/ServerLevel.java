// Stand-in for Minecraft 1.20.1's ServerLevel: only the members tetrawear calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The server's level: scheduled block ticks, particles sent to players (kept in a list), and
 * block changes with flag 2 passed on to the client level.
 */
public class ServerLevel extends Level {
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final List<Particles> particles = new ArrayList<>();
    @Nullable
    private Level clientLevel;

    public ServerLevel(Biome biome) {
        super(false, biome);
    }

    /** The level that receives this level's block changes. */
    public void setClientLevel(@Nullable Level clientLevel) {
        this.clientLevel = clientLevel;
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        super.m_7731_(pos, state, flags);
        if ((flags & 2) != 0 && clientLevel != null) {
            clientLevel.m_7731_(pos, state, 0);
        }
        return true;
    }

    /** scheduleTick: the block's m_213897_ runs delay ticks from now, if it is still there. */
    public void m_186460_(BlockPos pos, Block block, int delay) {
        for (ScheduledTick tick : scheduledTicks) {
            if (tick.pos().equals(pos) && tick.block() == block) {
                return;
            }
        }
        scheduledTicks.add(new ScheduledTick(pos, block, m_46467_() + delay));
    }

    /** Runs the scheduled block ticks that are due. */
    public void tickBlocks() {
        List<ScheduledTick> due = new ArrayList<>();
        for (ScheduledTick tick : scheduledTicks) {
            if (tick.time() <= m_46467_()) {
                due.add(tick);
            }
        }
        scheduledTicks.removeAll(due);
        for (ScheduledTick tick : due) {
            BlockState state = m_8055_(tick.pos());
            if (state.m_60713_(tick.block())) {
                tick.block().m_213897_(state, this, tick.pos(), getRandom());
            }
        }
    }

    public List<ScheduledTick> scheduledTicks() {
        return scheduledTicks;
    }

    /** sendParticles: kept in particles(); answers how many players would see them. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                  double xDist, double yDist, double zDist, double speed) {
        particles.add(new Particles(type, x, y, z, count, xDist, yDist, zDist, speed));
        return (int) entities().stream().filter(entity -> entity instanceof ServerPlayer).count();
    }

    public List<Particles> particles() {
        return particles;
    }

    public record ScheduledTick(BlockPos pos, Block block, long time) {
    }

    public record Particles(ParticleOptions type, double x, double y, double z, int count, double xDist,
                            double yDist, double zDist, double speed) {
    }
}
