// Stand-in for Forge 1.20.1's RegisterKeyMappingsEvent: only the members tetrawear calls.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final Consumer<KeyMapping> registry;

    public RegisterKeyMappingsEvent(Consumer<KeyMapping> registry) {
        this.registry = registry;
    }

    public void register(KeyMapping key) {
        registry.accept(key);
    }
}
