// Stand-in for the stand-in host's start: loads tetrawear, then watches one player for a few seconds.
package standin;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import se.fenmenix.tetrawear.TetraWearMod;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;
import se.fenmenix.tetrawear.systems.energy.PlayerEnergy;
import se.fenmenix.tetrawear.systems.temperature.TemperatureSystem;

public class Launch {

    public static void main(String[] args) {
        Host.load();

        printRegistered("Items", ForgeRegistries.ITEMS);
        printRegistered("Blocks", ForgeRegistries.BLOCKS);
        printRegistered("Attributes", ForgeRegistries.ATTRIBUTES);
        printRegistered("Mob effects", ForgeRegistries.MOB_EFFECTS);

        ServerPlayer player = Game.serverPlayer();
        for (int second = 1; second <= 5; second++) {
            // Twenty ticks make one game second, but these ticks run back to back. The game's
            // server loop instead waits about 50 ms per tick.
            Game.tick(20);

            // The energy record only exists once the player has used energy; until then it is full.
            PlayerEnergy energy = EnergySystem.get(player);
            String energyText = energy == null
                    ? "no record yet (full)"
                    : String.format("%.2f/%.2f%s", energy.current, energy.max, energy.exhausted ? ", exhausted" : "");
            String temperatureText = TemperatureSystem.getTemperature(player)
                    .map(temperature -> String.format("%.2f, target %.2f",
                            temperature.getCurrentTemperature(), temperature.getTargetTemperature()))
                    .orElse("none");
            System.out.printf("%ds: energy %s; temperature %s%n", second, energyText, temperatureText);
        }
    }

    private static void printRegistered(String title, IForgeRegistry<?> registry) {
        StringBuilder line = new StringBuilder();
        int count = 0;
        for (ResourceLocation key : registry.getKeys()) {
            if (TetraWearMod.MOD_ID.equals(key.m_135827_())) {
                line.append(count++ == 0 ? "" : ", ").append(key.m_135815_());
            }
        }
        System.out.printf("%s (%d): %s%n", title, count, line);
    }
}
