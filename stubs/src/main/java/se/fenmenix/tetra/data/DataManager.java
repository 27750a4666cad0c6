// Stand-in for tetra's DataManager: only the members tetrawear and the stand-in host call.
package se.fenmenix.tetra.data;

import se.fenmenix.tetra.module.ItemModule;
import se.fenmenix.tetra.module.data.MaterialData;

/**
 * tetra's data stores. In the stand-in the caller fills them (there are no data packs).
 */
public class DataManager {
    public static final DataManager instance = new DataManager();

    public final DataStore<MaterialData> materialData = new DataStore<>();
    public final DataStore<ItemModule> moduleData = new DataStore<>();
}
