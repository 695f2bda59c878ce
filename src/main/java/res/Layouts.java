package res;

/**
 * Layout resource ids of this build.
 */
public abstract class Layouts {
    public static int component_action = com.ixlelix.android.R.layout.component_action;
    public static int ruleItem = com.ixlelix.android.R.layout.ruleitem;
}
