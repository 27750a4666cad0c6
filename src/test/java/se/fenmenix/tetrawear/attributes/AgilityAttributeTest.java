/*
 * Checks that agility counts empty armor slots after the 20-tick refresh. A bare fresh player
 * reads 30, two filled slots give 20, and all four filled give 10. The player is removed at the
 * end so it does not stay in the shared server level.
 */
package se.fenmenix.tetrawear.attributes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import se.fenmenix.tetrawear.TestWorld;
import se.fenmenix.tetrawear.item.ModularChestArmor;

import standin.Game;

class AgilityAttributeTest {

    // Every empty armor slot adds 5 agility to the base of 10, refreshed every 20 ticks.
    @Test
    void emptyArmorSlotsAddAgility() {
        ServerPlayer player = TestWorld.freshPlayer();
        Game.tick(20);
        assertEquals(30, player.m_21133_(AgilityAttribute.attribute.get()), 1e-9);

        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModularChestArmor.instance.get()));
        Game.tick(20);
        assertEquals(20, player.m_21133_(AgilityAttribute.attribute.get()), 1e-9);

        // Iron helmets in the leg and foot slots still count as filled, so only whether a slot
        // holds a stack matters, not the kind of armor.
        player.m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.IRON_HELMET));
        player.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.IRON_HELMET));
        Game.tick(20);
        assertEquals(10, player.m_21133_(AgilityAttribute.attribute.get()), 1e-9);
        Game.serverLevel().removeEntity(player);
    }
}
