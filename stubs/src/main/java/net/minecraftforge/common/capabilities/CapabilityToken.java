// Stand-in for Forge 1.20.1's CapabilityToken: only the members tetrawear calls.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;

/**
 * Made as an anonymous subclass, `new CapabilityToken<>() {}`, so its type argument survives in
 * the class file.
 */
public abstract class CapabilityToken<T> {

    final String getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0].getTypeName();
    }
}
