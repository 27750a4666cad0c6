/*
 * Sends UpdateTetraWearDataPacket from the server to the client player, then reads TetraWearData
 * on the receiving side. A packet sets its directory's map, and a later packet for the same
 * directory replaces that whole map instead of merging into it. Entries stored under another
 * directory stay untouched.
 */
package se.fenmenix.tetrawear.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.TetraWearMod;
import standin.Game;

/** UpdateTetraWearDataPacket hands a directory's entries to TetraWearData on the client. */
class DataTest {
    static {
        TestWorld.load();
    }

    private static JsonElement json(String text) {
        return JsonParser.parseString(text);
    }

    @Test
    void packetFromTheServerReplacesTheDirectorysEntries() {
        ResourceLocation first = new ResourceLocation("tetrawear", "first");
        ResourceLocation second = new ResourceLocation("tetrawear", "second");
        Map<ResourceLocation, JsonElement> other = Map.of(first, json("{\"other\":true}"));
        // A separate directory is filled first so the last assertion can show that a replacement
        // in data_test leaves it alone.
        TetraWearMod.packetHandler.sendTo(new UpdateTetraWearDataPacket("data_test_other", other), Game.serverPlayer());

        TetraWearMod.packetHandler.sendTo(new UpdateTetraWearDataPacket("data_test",
                Map.of(first, json("{\"a\":1}"), second, json("[2,3]"))), Game.serverPlayer());
        assertEquals(Map.of(first, json("{\"a\":1}"), second, json("[2,3]")), TetraWearData.instance.getData("data_test"));

        TetraWearMod.packetHandler.sendTo(new UpdateTetraWearDataPacket("data_test",
                Map.of(second, json("{\"b\":4}"))), Game.serverPlayer());
        // Entry first is gone and second holds the new value, so the whole map was replaced.
        assertEquals(Map.of(second, json("{\"b\":4}")), TetraWearData.instance.getData("data_test"));
        assertEquals(other, TetraWearData.instance.getData("data_test_other"));
    }
}
