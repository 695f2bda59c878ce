/*
 * Static helpers for runtime permissions: checking grants against the Application from
 * ShakeSettings, tracking per-permission request state in a process-wide map, launching
 * RequestPermissionActivity, and listing which of the manifest's requested permissions fall in a
 * fixed dangerous set. The map lives only in memory, so request state starts empty in each
 * process, and callers record later states through markPermissionState.
 */
package com.syvinor.shake.internal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.syvinor.shake.internal.domain.models.Permission;
import com.syvinor.shake.ui.permissions.RequestPermissionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class PermissionUtils {

    /**
     * Maps a permission name to the last state string recorded for it; requestPermission writes
     * "PERMISSION_REQUESTED" and wasPermissionAnswered looks for "PERMISSION_REQUESTED_ANSWERED".
     */
    private static final Map<String, String> answeredPermissions = new HashMap<>();

    public static boolean isPermissionGranted(String permission) {
        // Requires ShakeSettings.setApplication to have been called, since the check goes through
        // that Application.
        return ShakeSettings.getApplication()
            .checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean wasPermissionAnswered(String permission) {
        if (answeredPermissions.containsKey(permission)) {
            // A permission that was requested but never marked answered returns false, as does one
            // that was never seen.
            return "PERMISSION_REQUESTED_ANSWERED".equals(
                    answeredPermissions.get(permission)
            );
        }
        return false;
    }

    public static void markPermissionState(String permission, String state) {
        answeredPermissions.put(permission, state);
    }

    public static void requestPermission(Context context, String permission) {
        // The state is recorded before the grant check, so an already granted permission still
        // counts as requested even though no activity is started.
        markPermissionState(permission, "PERMISSION_REQUESTED");
        if (isPermissionGranted(permission)) {
            return;
        }
        Intent intent = RequestPermissionActivity.createPermissionIntent(
                context, permission
        );
        context.startActivity(intent);
    }

    public static boolean wasPermissionRequested(String permission) {
        return answeredPermissions.containsKey(permission);
    }

    public static String toReadableName(String permission) {
        // Takes the text after the last dot, e.g. "android.permission.READ_CONTACTS" gives "read
        // contacts"; a name without dots is converted whole.
        String[] parts = permission.split("\\.");
        String description = parts[parts.length - 1];
        return description.replace("_", " ").toLowerCase(Locale.ENGLISH);
    }

    /**
     * Returns list of dangerous {@link Permission} objects requested in the app's manifest.
     * @return List of {@link Permission} objects
     */
    public static ArrayList<Permission> getRequestedPermissions(Context context) {
        ArrayList<Permission> permissions = new ArrayList<>();
        try {
            String packageName = context.getApplicationInfo().packageName;

            PackageInfo packageInfo = context
                    .getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // requestedPermissions and requestedPermissionsFlags are parallel arrays, so index i
            // links each name to its grant flags.
            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                String permString = packageInfo.requestedPermissions[i];
                if (isDangerousPermission(permString)) {
                    Permission permission = new Permission(permString);

                    int flags = packageInfo.requestedPermissionsFlags[i];
                    boolean isGranted = (flags & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                    permission.setGranted(isGranted);
                    permissions.add(permission);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return permissions;
    }

    private static boolean isDangerousPermission(String permission) {
        // Only the 26 names listed return true; every other string returns false.
        switch (permission) {
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
            case Manifest.permission.CAMERA:
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.RECORD_AUDIO:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.READ_PHONE_NUMBERS:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.ANSWER_PHONE_CALLS:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.ADD_VOICEMAIL:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case Manifest.permission.BODY_SENSORS:
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return true;
            default:
                return false;
        }
    }

}
