package res;

/**
 * String resource ids of this build.
 */
public abstract class StringsR {
    public static int string = com.ixlelix.android.R.string.string;
}
