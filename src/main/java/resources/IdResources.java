package resources;

/**
 * View and navigation ids of this build.
 */
public abstract class IdResources {
    public static int menu_item = com.ixlelix.android.R.id.menu_item;
}
