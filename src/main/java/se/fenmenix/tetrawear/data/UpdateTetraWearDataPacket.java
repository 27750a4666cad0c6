/*
 * A packet holding a directory name and a map of JSON entries keyed by resource location; handling
 * passes both unchanged to TetraWearData.instance.onDataRecieved.
 */
package se.fenmenix.tetrawear.data;

import com.google.gson.JsonElement;

import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import se.fenmenix.mutil.data.AbstractUpdateDataPacket;

@ParametersAreNonnullByDefault
public class UpdateTetraWearDataPacket extends AbstractUpdateDataPacket {

    @SuppressWarnings("unused")
    public UpdateTetraWearDataPacket() {}

    public UpdateTetraWearDataPacket(String directory, Map<ResourceLocation, JsonElement> data) {
        super(directory, data);
    }

    /**
     * The player argument is not used, so every receiver applies the same data.
     */
    public void handle(Player player) {
        TetraWearData.instance.onDataRecieved(directory, data);
    }
}
