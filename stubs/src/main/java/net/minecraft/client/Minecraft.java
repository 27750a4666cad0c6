// Stand-in for Minecraft 1.20.1's Minecraft: only the members tetrawear calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.phys.HitResult;

/**
 * The client. standin.Game sets the player, level and game mode when a player joins.
 */
public class Minecraft {
    private static final Minecraft instance = new Minecraft();

    /** The client player, null outside a game. */
    public LocalPlayer f_91074_;
    /** The client level, null outside a game. */
    public ClientLevel f_91073_;
    public MultiPlayerGameMode f_91072_;
    /** What the crosshair is on, null when nothing was picked. */
    public HitResult f_91077_;

    private final Window window = new Window(854, 480, 2);
    private final ResourceManager resourceManager = new ResourceManager();

    public static Minecraft m_91087_() {
        return instance;
    }

    /** getResourceManager: the client's resources. */
    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public Window m_91268_() {
        return window;
    }

    /** isWindowActive: true while a player is in game. */
    public boolean m_91302_() {
        return f_91074_ != null;
    }
}
