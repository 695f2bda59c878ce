package res;

/**
 * Raw resource ids of this build.
 */
public abstract class GifResources {
    public static int onboardingSuccess = com.ixlelix.android.R.raw.onboardingsuccess;
}
