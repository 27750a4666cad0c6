// Stand-in for Minecraft 1.20.1's Component: only the members tetrawear calls.
package net.minecraft.network.chat;

/**
 * A piece of text. Only literal text here.
 */
public interface Component {
    String getString();

    static Component m_237113_(String text) {
        return () -> text;
    }
}
