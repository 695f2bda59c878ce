package resources;

/**
 * View and navigation ids of this build.
 */
public abstract class IdRes {
    public static int reservations_refresh_job = com.ixlelix.android.R.id.reservations_refresh_job;
}
