// Stand-in for mutil's CastOptional: only the members tetrawear calls.
package se.fenmenix.mutil.util;

import java.util.Optional;

public class CastOptional {
    /** The object as clazz when it is one, else empty (null included). */
    public static <T> Optional<T> cast(Object object, Class<T> clazz) {
        return clazz.isInstance(object) ? Optional.of(clazz.cast(object)) : Optional.empty();
    }
}
