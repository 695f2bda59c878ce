/*
 * Moves values into and out of a Bundle. putValue stores one value under the fixed key "value",
 * and getTypedValue reads a key back and checks its type.
 */
package analytics.ipc;

import android.os.Bundle;

public abstract class BundleUtils {
    public static void putValue(Bundle bundle, Object value) {
        if (value instanceof Double) {
            bundle.putDouble("value", ((Double) value).doubleValue());
        } else if (value instanceof Long) {
            bundle.putLong("value", ((Long) value).longValue());
        } else {
            // Any other type is stored as its string: an Integer 5 becomes "5". A null value fails
            // at toString.
            bundle.putString("value", value.toString());
        }
    }

    public static Object getTypedValue(Bundle bundle, String key, Class cls, Object defaultValue) {
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        // isAssignableFrom accepts subclasses. Asking for String when a Long is stored throws
        // rather than converting.
        if (cls.isAssignableFrom(value.getClass())) {
            return value;
        }
        throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", new Object[]{key, cls.getCanonicalName(), value.getClass().getCanonicalName()}));
    }
}
