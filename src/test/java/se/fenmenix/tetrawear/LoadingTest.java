/*
 * Checks what loading the mod leaves registered. This covers the four armor items and the decaying
 * web block, exactly fourteen tetrawear attributes present on a fresh player, six mob effects,
 * both config files with two defaults, the key mappings and the two HUD overlays in order, and
 * every packet class. It also covers the temperature capability, six tetra module model types, and
 * the hook that carries a vanilla helmet's trim tag onto its modular replacement.
 */
package se.fenmenix.tetrawear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;


import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import se.fenmenix.tetra.module.ItemUpgradeRegistry;
import se.fenmenix.tetra.module.model.ModuleModelRegistry;
import se.fenmenix.tetrawear.abilities.dodge.DodgeDirection;
import se.fenmenix.tetrawear.abilities.dodge.DodgePacket;
import se.fenmenix.tetrawear.block.DecayingWebBlock;
import se.fenmenix.tetrawear.data.UpdateTetraWearDataPacket;
import se.fenmenix.tetrawear.item.ModularArmor;
import se.fenmenix.tetrawear.item.ModularHelmetArmor;
import se.fenmenix.tetrawear.systems.energy.SyncEnergyPacket;
import se.fenmenix.tetrawear.systems.energy.effects.MissedSwingDrainEnergyPacket;
import se.fenmenix.tetrawear.systems.temperature.PlayerTemperature;
import standin.ClientHost;

/** What loading the mod through the host leaves registered. */
class LoadingTest {
    static {
        TestWorld.load();
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation(TetraWearMod.MOD_ID, path);
    }

    @Test
    void registersContentAndGivesPlayersItsAttributes() {
        for (String item : List.of("modular_helmet", "modular_chest", "modular_leggings", "modular_boots")) {
            // The item name is passed as the failure message, so a failure names the missing
            // piece.
            assertInstanceOf(ModularArmor.class, ForgeRegistries.ITEMS.getValue(id(item)), item);
        }
        assertEquals(DecayingWebBlock.instance.get(), ForgeRegistries.BLOCKS.getValue(id("decaying_web")));

        List<String> attributes = List.of("agility", "dodge_strength", "dodge_energy_cost", "energy_item_use_cost",
                "energy_attack_damage", "energy_attack_cost", "energy_harvest_speed", "energy_harvest_cost",
                "energy_armor", "energy_toughness", "energy_defence_cost", "heat_res", "cold_res", "stealth");
        // Comparing the sorted paths of every attribute in the mod's namespace fails on an extra
        // registration as well as on a missing one.
        assertEquals(attributes.stream().sorted().toList(), ForgeRegistries.ATTRIBUTES.getKeys().stream()
                .filter(key -> key.m_135827_().equals(TetraWearMod.MOD_ID)).map(ResourceLocation::m_135815_).sorted().toList());
        ServerPlayer player = TestWorld.freshPlayer();
        for (String attribute : attributes) {
            // The attribute being registered is not enough; each one must also have an instance on
            // a fresh player, otherwise the lookup returns null.
            assertNotNull(player.m_21051_(ForgeRegistries.ATTRIBUTES.getValue(id(attribute))), attribute);
        }

        for (String effect : List.of("shadowstep", "charge_damage", "charge_knockback", "evade", "inertia", "retreating_shot")) {
            assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(id(effect)), effect);
        }
    }

    @Test
    void wiresConfigPacketsCapabilityAndSetup() {
        // (the tetrawear:feature condition's registration: TetraWearFeatureConditionTest)
        assertEquals(List.of("tetrawear-client.toml", "tetrawear-server.toml"), ModLoadingContext.get().getConfigs()
                .stream().map(ModConfig::getFileName).sorted().toList());
        // These are default values, because no config override is applied in this test.
        assertTrue(ConfigHandler.server.energyEnabled.get());
        assertEquals(180, ConfigHandler.client.dodgeTapDelay.get());

        // listeners of client setup: the four dodge keys and the two HUD bars
        assertEquals(4, ClientHost.keyMappings().size());
        // The key set is copied in iteration order and compared as a list, so temperature must
        // come before energy.
        assertEquals(List.of("temperature", "energy"), List.copyOf(ClientHost.overlays().keySet()));

        // every packet class is registered (an unregistered one throws)
        ServerPlayer other = TestWorld.freshPlayer();
        // Each send goes to a fresh server player, and a packet class that is not registered
        // throws, which fails the test.
        TetraWearMod.packetHandler.sendTo(new DodgePacket(DodgeDirection.back), other);
        TetraWearMod.packetHandler.sendTo(new SyncEnergyPacket(1, 0, false), other);
        TetraWearMod.packetHandler.sendTo(new MissedSwingDrainEnergyPacket(true), other);
        TetraWearMod.packetHandler.sendTo(new UpdateTetraWearDataPacket("load_test", Map.of()), other);

        assertTrue(other.getCapability(PlayerTemperature.capability).isPresent());

        // containsAll allows other model types to be registered alongside the six tetrawear ones.
        assertTrue(ModuleModelRegistry.getTypes().keySet().containsAll(List.of("tetrawear:humanoid", "tetrawear:skin",
                "tetrawear:elytra", "tetrawear:trim_model", "tetrawear:trim_item", "tetrawear:custom")));

        // the trim hook carries the trim tag onto tetra's replacement
        ItemStack vanilla = new ItemStack(Items.IRON_HELMET);
        // An empty Trim compound is enough, because only the presence of the key on the
        // replacement helmet's tag is checked.
        vanilla.m_41784_().m_128365_("Trim", new CompoundTag());
        assertTrue(ItemUpgradeRegistry.instance.applyReplacementHooks(vanilla,
                new ItemStack(ModularHelmetArmor.instance.get())).m_41783_().m_128441_("Trim"));
    }
}
