package res;

/**
 * View and navigation ids of this build.
 */
public abstract class ViewIds {
    public static int ruleIcon = com.ixlelix.android.R.id.ruleIcon;
    public static int ruleText = com.ixlelix.android.R.id.ruleText;
}
