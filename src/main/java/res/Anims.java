package res;

/**
 * Animation resource ids of this build.
 */
public abstract class Anims {
    public static int enterAnimation = com.ixlelix.android.R.anim.enteranimation;
    public static int exitAnimation = com.ixlelix.android.R.anim.exitanimation;
}
