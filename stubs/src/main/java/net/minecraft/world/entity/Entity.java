// Stand-in for Minecraft 1.20.1's Entity: only the members tetrawear calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

/**
 * Position, box, motion and flags of a thing in a level. Nothing moves it on its own: motion
 * changes position only through m_6478_ (move). The plain-named members are the host's setters.
 */
public abstract class Entity extends CapabilityProvider<Entity> {
    private static int nextId = 1;

    private final EntityType<?> type;
    protected final Level level;
    private final RandomSource random = RandomSource.create();
    private int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private boolean sprinting;
    private boolean crouching;
    private boolean removed;
    private CompoundTag persistentData;
    public float fallDistance;

    /** hurtMarked: the motion changed and has to be sent to the client. */
    public boolean f_19864_;
    /** stuckSpeedMultiplier: set by a block the entity is inside; the next move is scaled by it. */
    public Vec3 f_19865_ = Vec3.ZERO;

    protected Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        gatherCapabilities();
    }

    public EntityType<?> getType() {
        return type;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getId */
    public int m_19879_() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return random;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** blockPosition: the block holding the feet. */
    public BlockPos m_20183_() {
        return BlockPos.containing(x, y, z);
    }

    /** getBbHeight */
    public float m_20206_() {
        return type.getHeight();
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    /** getEyeHeight */
    public float m_20192_() {
        return type.getHeight() * 0.85f;
    }

    public double getEyeY() {
        return y + m_20192_();
    }

    /** getBoundingBox */
    public AABB m_20191_() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + m_20206_(), z + half);
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /** getLookAngle: yaw 0 looks along +z, yaw 90 along -x, pitch 90 straight down. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /** push: adds to the motion. */
    public void m_5997_(double x, double y, double z) {
        m_20256_(deltaMovement.add(x, y, z));
    }

    /**
     * move: shifts the entity, scaled by the stuck multiplier when a block has set one (which the
     * move uses up); rising leaves the ground. Then the blocks it is inside act on it.
     */
    public void m_6478_(MoverType type, Vec3 movement) {
        if (f_19865_.m_82556_() > 1.0E-7) {
            movement = movement.m_82542_(f_19865_.f_82479_, f_19865_.f_82480_, f_19865_.f_82481_);
            f_19865_ = Vec3.ZERO;
            m_20256_(Vec3.ZERO);
        }
        setPos(x + movement.f_82479_, y + movement.f_82480_, z + movement.f_82481_);
        if (movement.f_82480_ > 0) {
            onGround = false;
        }
        checkInsideBlocks();
    }

    /** onGround */
    public boolean m_20096_() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    /** isSprinting */
    public boolean m_20142_() {
        return sprinting;
    }

    /** setSprinting */
    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** isCrouching */
    public boolean m_6047_() {
        return crouching;
    }

    public void setCrouching(boolean crouching) {
        this.crouching = crouching;
    }

    /** makeStuckInBlock: the block slows the next move by the multiplier. */
    public void m_7601_(BlockState state, Vec3 motionMultiplier) {
        fallDistance = 0;
        f_19865_ = motionMultiplier;
    }

    /** isAlive */
    public boolean m_6084_() {
        return !removed;
    }

    /** Takes the entity out of its level. */
    public void discard() {
        removed = true;
        level.removeEntity(this);
        invalidateCaps();
    }

    /** isEyeInFluid: the block at eye height holds a fluid of the tag. */
    public boolean m_204029_(TagKey<Fluid> tag) {
        return level.m_8055_(BlockPos.containing(x, getEyeY(), z)).m_60819_().is(tag);
    }

    /** The stuck multiplier lasts one tick (the game's own movement uses it up), then blocks set it again. */
    public void tick() {
        f_19865_ = Vec3.ZERO;
        checkInsideBlocks();
    }

    /** Every block the box is inside acts on the entity (entityInside). */
    protected void checkInsideBlocks() {
        AABB box = m_20191_();
        BlockPos from = BlockPos.containing(box.minX + 1.0E-7, box.minY + 1.0E-7, box.minZ + 1.0E-7);
        BlockPos to = BlockPos.containing(box.maxX - 1.0E-7, box.maxY - 1.0E-7, box.maxZ - 1.0E-7);
        for (int bx = from.m_123341_(); bx <= to.m_123341_(); bx++) {
            for (int by = from.m_123342_(); by <= to.m_123342_(); by++) {
                for (int bz = from.m_123343_(); bz <= to.m_123343_(); bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    BlockState state = level.m_8055_(pos);
                    state.getBlock().m_7892_(state, level, pos, this);
                }
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + type + " #" + id + " at " + m_20182_() + "]";
    }
}
