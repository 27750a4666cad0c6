/*
 * Parses a tetrawear:feature condition for facingStealth and checks it serialises back to
 * identical JSON. Its test result must follow the server config: false by default, true while
 * withServerConfig sets systems.stealth facing_based, and false again once the file is restored
 * and reloaded.
 */
package se.fenmenix.tetrawear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;
import org.junit.jupiter.api.Test;

/** The tetrawear:feature recipe condition. */
class TetraWearFeatureConditionTest {
    static {
        TestWorld.load();
    }

    @Test
    void readsWritesAndFollowsFacingBased() {
        JsonObject json = JsonParser.parseString("{\"type\":\"tetrawear:feature\",\"feature\":\"facingStealth\"}")
                .getAsJsonObject();
        ICondition condition = CraftingHelper.getCondition(json);
        assertEquals(json, CraftingHelper.serialize(condition));

        assertFalse(condition.test(ICondition.IContext.EMPTY));
        TestWorld.withServerConfig("[systems.stealth]\nfacing_based = true\n",
                () -> assertTrue(condition.test(ICondition.IContext.EMPTY)));
        // The same condition object flips back here, so it reads the config on each test call and
        // does not keep the value from parse time.
        assertFalse(condition.test(ICondition.IContext.EMPTY));
    }
}
