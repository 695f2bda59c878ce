/*
 * Reads app-level values from Android resources by name and type within a given package, returning
 * null when the resource is absent.
 */
package analytics.ipc;

import android.content.Context;
import android.content.res.Resources;

public abstract class ResourceUtils {
    public static String getAppPackageName(Context context) {
        try {
            // If this resource id can't be resolved, the context's own package name is used
            // instead.
            return context.getResources().getResourcePackageName(he.l_2.a);
        } catch (Resources.NotFoundException e) {
            return context.getPackageName();
        }
    }

    public static final String readGoogleAppId(String name, Resources resources, String packageName) {
        int identifier = resources.getIdentifier("google_app_id", "string", packageName);
        // getIdentifier returns 0 when no such resource exists, and that is mapped to null before
        // getString is tried.
        if (identifier == 0) {
            return null;
        }
        try {
            return resources.getString(identifier);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static final Boolean readForceDisableUpdates(String name, Resources resources, String packageName) {
        int identifier = resources.getIdentifier("google_analytics_force_disable_updates", "bool", packageName);
        if (identifier == 0) {
            return null;
        }
        try {
            // Boxing lets null mean the flag is unset, as distinct from a stored false.
            return Boolean.valueOf(resources.getBoolean(identifier));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
