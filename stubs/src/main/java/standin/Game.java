// Stand-in for the stand-in host's game: the vanilla registrations, the levels, the player and the tick loop.
package standin;

import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * One player in a world with its integrated server: a server level and a client level sharing a
 * biome, the server player and its client twin (same UUID and id). A tick advances time, runs due
 * block ticks, then between ClientTickEvent START and END ticks the server level's entities, hands
 * the server player's equipment to the client player (as the server would send it) and ticks the
 * client level's entities. Each player's tick posts its PlayerTickEvent START and END.
 */
public class Game {
    private static final String[] trimTemplates = { "sentry", "dune", "coast", "wild", "ward", "eye", "vex", "tide",
            "snout", "rib", "spire", "wayfinder", "shaper", "silence", "raiser", "host" };
    private static final String[] trimIngredients = { "quartz", "iron_ingot", "netherite_ingot", "redstone",
            "copper_ingot", "gold_ingot", "emerald", "diamond", "lapis_lazuli", "amethyst_shard" };

    private static boolean bootstrapped;
    private static ServerLevel serverLevel;
    private static ClientLevel clientLevel;
    private static ServerPlayer serverPlayer;
    private static LocalPlayer clientPlayer;

    /** Registers the vanilla blocks, items, attributes and mob effects into Forge's registries, once. */
    public static synchronized void bootstrap() {
        if (bootstrapped) {
            return;
        }
        bootstrapped = true;

        register(ForgeRegistries.BLOCKS, "air", Blocks.AIR);
        register(ForgeRegistries.BLOCKS, "water", Blocks.WATER);
        register(ForgeRegistries.BLOCKS, "cobweb", Blocks.COBWEB);

        register(ForgeRegistries.ITEMS, "air", Items.AIR);
        register(ForgeRegistries.ITEMS, "bow", Items.BOW);
        register(ForgeRegistries.ITEMS, "crossbow", Items.CROSSBOW);
        register(ForgeRegistries.ITEMS, "shield", Items.SHIELD);
        register(ForgeRegistries.ITEMS, "apple", Items.APPLE);
        register(ForgeRegistries.ITEMS, "leather_helmet", Items.LEATHER_HELMET);
        register(ForgeRegistries.ITEMS, "iron_helmet", Items.IRON_HELMET);
        for (String pattern : trimTemplates) {
            register(ForgeRegistries.ITEMS, pattern + "_armor_trim_smithing_template", new Item(new Item.Properties()));
        }
        for (String ingredient : trimIngredients) {
            register(ForgeRegistries.ITEMS, ingredient, new Item(new Item.Properties()));
        }

        register(ForgeRegistries.ATTRIBUTES, "generic.max_health", Attributes.MAX_HEALTH);
        register(ForgeRegistries.ATTRIBUTES, "generic.knockback_resistance", Attributes.f_22278_);
        register(ForgeRegistries.ATTRIBUTES, "generic.movement_speed", Attributes.f_22279_);
        register(ForgeRegistries.ATTRIBUTES, "generic.attack_damage", Attributes.f_22281_);
        register(ForgeRegistries.ATTRIBUTES, "generic.attack_speed", Attributes.f_22283_);
        register(ForgeRegistries.ATTRIBUTES, "generic.armor", Attributes.f_22284_);
        register(ForgeRegistries.ATTRIBUTES, "generic.armor_toughness", Attributes.f_22285_);
        register(ForgeRegistries.ATTRIBUTES, "generic.luck", Attributes.LUCK);

        register(ForgeRegistries.MOB_EFFECTS, "slowness", MobEffects.f_19597_);
        register(ForgeRegistries.MOB_EFFECTS, "water_breathing", MobEffects.f_19608_);
        register(ForgeRegistries.MOB_EFFECTS, "wither", MobEffects.f_19615_);
    }

    private static <V> void register(IForgeRegistry<V> registry, String name, V value) {
        registry.register(new ResourceLocation(name), value);
    }

    /** A fresh world (plains temperature, time 0) with one player standing on the ground at (0, 64, 0). */
    public static synchronized void start() {
        bootstrap();
        Biome biome = new Biome(0.8f);
        serverLevel = new ServerLevel(biome);
        clientLevel = new ClientLevel(biome);
        serverLevel.setClientLevel(clientLevel);
        serverPlayer = null;
        clientPlayer = null;
        joinPlayer();
    }

    /** The player joins: the server player, its client twin, and the client's fields. */
    public static synchronized ServerPlayer joinPlayer() {
        if (serverPlayer != null) {
            return serverPlayer;
        }
        serverPlayer = new ServerPlayer(serverLevel);
        serverPlayer.setPos(0.5, 64, 0.5);
        serverPlayer.setOnGround(true);
        serverLevel.addFreshEntity(serverPlayer);

        clientPlayer = new LocalPlayer(clientLevel);
        clientPlayer.setId(serverPlayer.m_19879_());
        clientPlayer.setUUID(serverPlayer.m_20148_());
        clientPlayer.setPos(0.5, 64, 0.5);
        clientPlayer.setOnGround(true);
        clientLevel.addFreshEntity(clientPlayer);

        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = clientLevel;
        minecraft.f_91074_ = clientPlayer;
        minecraft.f_91072_ = new MultiPlayerGameMode();
        return serverPlayer;
    }

    public static void tick() {
        serverLevel.tickTime();
        clientLevel.tickTime();
        serverLevel.tickBlocks();

        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        serverLevel.tickEntities();
        syncEquipment();
        clientLevel.tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    /** The server's word on what the player wears and holds reaches the client player. */
    private static void syncEquipment() {
        if (serverPlayer == null || clientPlayer == null) {
            return;
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = serverPlayer.m_6844_(slot);
            if (!ItemStack.matches(stack, clientPlayer.m_6844_(slot))) {
                clientPlayer.m_8061_(slot, stack.m_41777_());
            }
        }
    }

    /** Sets the time of day on both levels. */
    public static void setDayTime(long dayTime) {
        serverLevel.setDayTime(dayTime);
        clientLevel.setDayTime(dayTime);
    }

    public static ServerLevel serverLevel() {
        return serverLevel;
    }

    public static ClientLevel clientLevel() {
        return clientLevel;
    }

    public static ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    public static LocalPlayer clientPlayer() {
        return clientPlayer;
    }

    /** The game folder: system property standin.gameDir, by default "run". */
    public static Path gameDir() {
        return Paths.get(System.getProperty("standin.gameDir", "run"));
    }
}
