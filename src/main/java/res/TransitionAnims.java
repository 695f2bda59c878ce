package res;

/**
 * Animation resource ids of this build.
 */
public abstract class TransitionAnims {
    public static int enter = com.ixlelix.android.R.anim.enter;
    public static int exit = com.ixlelix.android.R.anim.exit;
}
