/*
 * Turns presses of four dodge key mappings into dodges on the client. init registers one handler
 * instance per key and direction on the Forge event bus, while registerKeyMappings hands the same
 * four static mappings to the game. Each instance watches only its own key, optionally waits for a
 * double tap, and then invoke runs the dodge locally and sends a DodgePacket to the server.
 */
package se.fenmenix.tetrawear.abilities.dodge;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.tetrawear.ConfigHandler;
import se.fenmenix.tetrawear.TetraWearMod;

public class DodgeKeyHandler {
    public static final String bindingGroup = "tetrawear.dodge.binding.group";

    private static KeyMapping leftKey = new KeyMapping("tetrawear.dodge.binding.left", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 65, bindingGroup);

    private static KeyMapping upKey = new KeyMapping("tetrawear.dodge.binding.up", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 87, bindingGroup);
    private static KeyMapping downKey = new KeyMapping("tetrawear.dodge.binding.down", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 83, bindingGroup);

    private static KeyMapping rightKey = new KeyMapping("tetrawear.dodge.binding.right", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 68, bindingGroup);

    private final Minecraft mc;
    private KeyMapping key;
    private DodgeDirection direction;


    /**
     * wasKeyDown lets only the press edge count, so holding a key fires once; lastPressed is the
     * time of an unanswered first tap, or -1 when there is none.
     */
    private boolean wasKeyDown = false;
    private long lastPressed = -1;

    public DodgeKeyHandler(Minecraft mc, KeyMapping key, DodgeDirection direction) {
        this.mc = mc;
        this.key = key;
        this.direction = direction;
    }

    public static void init() {
        Minecraft mc = Minecraft.m_91087_();

        MinecraftForge.EVENT_BUS.register(new DodgeKeyHandler(mc, leftKey, DodgeDirection.left));

        MinecraftForge.EVENT_BUS.register(new DodgeKeyHandler(mc, upKey, DodgeDirection.front));
        MinecraftForge.EVENT_BUS.register(new DodgeKeyHandler(mc, downKey, DodgeDirection.back));

        MinecraftForge.EVENT_BUS.register(new DodgeKeyHandler(mc, rightKey, DodgeDirection.right));
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(leftKey);
        event.register(upKey);
        event.register(downKey);
        event.register(rightKey);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onKeyInput(InputEvent.Key event) {
        if (mc.m_91302_()) {
            if (key.m_90857_() && mc.f_91074_.m_20096_() && !wasKeyDown) {
                int tapDelay = ConfigHandler.client.dodgeTapDelay.get();
                // With tapDelay 250, taps at 1000 and 1200 ms dodge because 200 < 250, while a
                // second tap at 1300 instead starts over with lastPressed 1300. Because -1 lies
                // far in the past, the first tap only records its time, and a tapDelay of 0 dodges
                // on every press.
                if (tapDelay != 0 && System.currentTimeMillis() - lastPressed >= tapDelay) {
                    lastPressed = System.currentTimeMillis();
                } else {
                    invoke();
                    // Resetting to -1 makes a third quick tap start a new pair rather than dodge
                    // again.
                    lastPressed = -1;
                }
            }
            // This is updated on every key event, for any key, so the state is current when this
            // key is next pressed.
            wasKeyDown = key.m_90857_();
        }
    }

    private void invoke() {
        // dodgePlayer drains the local energy before the packet goes out; the server then runs its
        // own checks in DodgePacket.handle.
        if (Dodge.checkEnergy(mc.f_91074_) && Dodge.isEnabled(mc.f_91074_)) {
            Dodge.dodgePlayer(mc.f_91074_, direction);
            TetraWearMod.packetHandler.sendToServer(new DodgePacket(direction));
        }
    }
}
