/*
 * Static accessors for one private SharedPreferences file named ShakeSharedPreferences, which
 * every method reopens through the given Context. When a key is missing, reads return fixed
 * defaults: false for booleans, -1 for floats and longs, an empty string for strings, and the
 * caller's value for ints. Most writes use apply, which returns before the data reaches disk,
 * while putBooleanSync uses commit. getFloat2 also accepts values stored under another type and
 * converts them.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import java.util.Map;

public abstract class SharedPrefsHelper {

    public static int getInt2(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putInt2(Context context, String key, int newValue) {
        context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE).edit().putInt(key, newValue).apply();
    }

    public static void putBooleanSync(Context context, String key, boolean newValue) {
        // commit returns only after the write finishes, so the value is persisted before the
        // caller continues, at the cost of blocking the calling thread.
        context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE).edit().putBoolean(key, newValue).commit();
    }

    public static void putBoolean2(Context context, String key, boolean newValue) {
        context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE).edit().putBoolean(key, newValue).apply();
    }

    public static boolean getBoolean2(Context context, String key) {
        return context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putString2(Context context, String key, String value) {
        context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static float getFloat2(Context context, String key) {
        // getFloat throws ClassCastException when the key holds a non-float value, such as an int
        // or String written under the same key.
        try {
            return context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE).getFloat(key, -1);
        } catch (ClassCastException e) {
            // The raw value is then taken from getAll and converted. A missing key cannot reach
            // here, because getFloat returns -1 for it without throwing.
            final Object all = getAll2(context).get(key);
            return toFloat(all);
        }
    }

    /**
     * Float unboxes, other Numbers use floatValue, and Strings are parsed as double and then
     * narrowed, so "2.5" gives 2.5f. Unparseable strings and any other type throw
     * ClassCastException.
     */
    private static float toFloat(Object valueObject) {
        float value;
        if (valueObject instanceof Float) {
            value = (Float) valueObject;
        } else if (valueObject instanceof Number) {
            value = ((Number) valueObject).floatValue();
        } else if (valueObject instanceof String) {
            try {
                final double doubleValue = Double.parseDouble((String) valueObject);
                value = (float) doubleValue;
            } catch (NumberFormatException e) {
                throw castError(valueObject);
            }
        } else {
            throw castError(valueObject);
        }
        return value;
    }

    public static void putFloat2(Context context, String key, float newValue) {
        context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE).edit().putFloat(key, newValue).apply();
    }

    public static void putLong2(Context context, String key, long newValue) {
        context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE).edit().putLong(key, newValue).apply();
    }

    private static Map<String, ?> getAll2(Context context) {
        return context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE).getAll();
    }

    private static ClassCastException castError(Object object) {
        return new ClassCastException(object + " cannot be casted to float");
    }

    public static long getLong2(Context context, String key) {
        return context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE).getLong(key, -1);
    }

    public static String getString2(Context context, String key) {
        return context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void remove2(Context context, String key) {
        context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
