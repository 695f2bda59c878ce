package app.res2;

import android.os.Build;

/**
 * API level checks. Each name asks the same question: does the device run Android 13 (API 33,
 * Tiramisu) or later, where the typed getParcelable/getSerializable overloads exist.
 */
public abstract class BuildChecks {
    public static boolean isAtLeastTiramisu() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean isAtLeastT() {
        return isAtLeastTiramisu();
    }

    public static boolean isTiramisu() {
        return isAtLeastTiramisu();
    }

    public static boolean isTiramisuOrAbove() {
        return isAtLeastTiramisu();
    }

    public static boolean isTiramisuOrHigher() {
        return isAtLeastTiramisu();
    }

    public static boolean isTiramisuOrLater() {
        return isAtLeastTiramisu();
    }

    public static boolean isAtLeastApi33() {
        return isAtLeastTiramisu();
    }

    public static boolean isApi33OrAbove() {
        return isAtLeastTiramisu();
    }

    public static boolean atLeast33() {
        return isAtLeastTiramisu();
    }

    public static boolean hasTypedExtras() {
        return isAtLeastTiramisu();
    }

    public static boolean hasTypedParcelableApi() {
        return isAtLeastTiramisu();
    }
}
