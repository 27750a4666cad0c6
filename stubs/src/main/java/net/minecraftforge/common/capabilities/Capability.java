// Stand-in for Forge 1.20.1's Capability: only the members tetrawear calls.
package net.minecraftforge.common.capabilities;

/**
 * One instance per type name, handed out by CapabilityManager, so capabilities compare by
 * identity.
 */
public final class Capability<T> {
    private final String name;
    boolean registered;

    Capability(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
