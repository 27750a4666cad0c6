// Stand-in for Minecraft 1.20.1's KeyMapping (with Forge's constructor): only the members tetrawear calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.IKeyConflictContext;

import standin.Input;

/**
 * A named key binding; it is down while standin.Input holds its key and its context is active.
 */
public class KeyMapping {
    private final String name;
    private final IKeyConflictContext conflictContext;
    private final InputConstants.Type type;
    private final int keyCode;
    private final String category;

    public KeyMapping(String name, IKeyConflictContext conflictContext, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.conflictContext = conflictContext;
        this.type = type;
        this.keyCode = keyCode;
        this.category = category;
    }

    /** isDown */
    public boolean m_90857_() {
        return type == InputConstants.Type.KEYSYM && Input.isDown(keyCode) && conflictContext.isActive();
    }

    @Override
    public String toString() {
        return name + " (" + category + ", key " + keyCode + ")";
    }
}
