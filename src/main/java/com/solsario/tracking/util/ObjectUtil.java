/*
 * Provides one emptiness check across null, text, maps and collections.
 */
package com.solsario.tracking.util;

import java.util.Collection;
import java.util.Map;

public class ObjectUtil {
    /** True for null, empty text, and an empty map or collection. */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        // Any other type, a zero-length array included, counts as not empty; text made only of
        // spaces is not empty either, because only its length is checked.
        return false;
    }
}
