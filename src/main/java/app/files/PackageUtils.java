/*
 * Android package queries: whether any package in a list is installed, and whether an intent has
 * at least one activity that handles it.
 */
package app.files;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public abstract class PackageUtils {

    public static boolean isAnyPackageInstalled(Context context, List<String> pkgs) {
        if (context == null || pkgs == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        boolean hasAtLeastOnePkg = false;
        // Every name is checked even after a hit; getPackageInfo throws NameNotFoundException for
        // a missing package, which leaves the flag unchanged, and an empty list gives false.
        for (String pkg : pkgs) {
            try {
                pm.getPackageInfo(pkg, 0);
                hasAtLeastOnePkg = true;
            } catch (PackageManager.NameNotFoundException nnf) {
                // not installed
            }
        }
        return hasAtLeastOnePkg;
    }

    public static boolean canResolveIntent(PackageManager pm, Intent intent) {
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Only activities that match with the default category are counted.
        return resolveInfoList != null && resolveInfoList.size() > 0;
    }
}
