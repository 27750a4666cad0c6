// Stand-in for Forge 1.20.1's RegisterCapabilitiesEvent: only the members tetrawear calls.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

/**
 * Posted on the mod bus while the mod loads.
 */
public class RegisterCapabilitiesEvent extends Event {

    public <T> void register(Class<T> type) {
        CapabilityManager.get(type.getTypeName()).registered = true;
    }
}
