// Stand-in for Minecraft 1.20.1's LocalPlayer: only the members tetrawear calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/**
 * The client side's object for the player at the keyboard.
 */
public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level) {
        super(level);
    }
}
