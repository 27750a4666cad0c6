// Stand-in for tetra's ModuleModelRegistry: only the members tetrawear and the stand-in host call.
package se.fenmenix.tetra.module.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Module model classes by type name, as module data names them.
 */
public class ModuleModelRegistry {
    private static final Map<String, Class<? extends IModuleModel>> types = new LinkedHashMap<>();

    public static void register(String type, Class<? extends IModuleModel> modelClass) {
        types.put(type, modelClass);
    }

    public static Map<String, Class<? extends IModuleModel>> getTypes() {
        return Collections.unmodifiableMap(types);
    }
}
