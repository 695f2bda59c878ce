package app.res2;

/**
 * Transition resource ids of this build.
 */
public abstract class TransitionRes {
    public static int enter = com.ixlelix.android.R.transition.enter;
    public static int exit = com.ixlelix.android.R.transition.exit;
}
