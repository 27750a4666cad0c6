// Stand-in for the stand-in host's keyboard: keys held down, and the key events the game posts.
package standin;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Key codes are GLFW's (65 is A). A press or release posts InputEvent.Key on the game bus with
 * action 1 (press) or 0 (release), after the key state has changed.
 */
public class Input {
    public static final int RELEASE = 0;
    public static final int PRESS = 1;

    private static final Set<Integer> down = ConcurrentHashMap.newKeySet();

    public static void press(int keyCode) {
        down.add(keyCode);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(keyCode, 0, PRESS, 0));
    }

    public static void release(int keyCode) {
        down.remove(keyCode);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(keyCode, 0, RELEASE, 0));
    }

    public static boolean isDown(int keyCode) {
        return down.contains(keyCode);
    }
}
