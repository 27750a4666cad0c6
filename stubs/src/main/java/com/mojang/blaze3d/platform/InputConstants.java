// Stand-in for Minecraft 1.20.1's InputConstants: only the members tetrawear calls.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /** What a key code counts: a keyboard key (GLFW key code), a scan code or a mouse button. */
    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE
    }
}
