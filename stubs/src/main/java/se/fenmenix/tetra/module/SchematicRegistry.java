// Stand-in for tetra's SchematicRegistry: only the members tetrawear and the stand-in host call.
package se.fenmenix.tetra.module;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import se.fenmenix.tetra.module.schematic.UpgradeSchematic;

/**
 * Schematics by key; registering a key again replaces the earlier one.
 */
public class SchematicRegistry {
    public static final SchematicRegistry instance = new SchematicRegistry();

    private final Map<String, UpgradeSchematic> schematics = new LinkedHashMap<>();

    public void registerSchematic(UpgradeSchematic schematic) {
        schematics.put(schematic.getKey(), schematic);
    }

    public UpgradeSchematic getSchematic(String key) {
        return schematics.get(key);
    }

}
