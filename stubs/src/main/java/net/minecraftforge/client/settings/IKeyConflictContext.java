// Stand-in for Forge 1.20.1's IKeyConflictContext: only the members tetrawear calls.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();

    boolean conflicts(IKeyConflictContext other);
}
