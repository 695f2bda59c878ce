/*
 * Holds resource ids, not the integers themselves; each must go through Resources.getInteger to
 * get its value.
 */
package res;

/**
 * Integer resource ids of this build.
 */
public abstract class IntegerResources {
    public static int cvc_length = com.ixlelix.android.R.integer.cvc_length;
    public static int cvc_length_amex = com.ixlelix.android.R.integer.cvc_length_amex;
    /**
     * The max and min ids are separate resources read independently.
     */
    public static int postal_code_max_length = com.ixlelix.android.R.integer.postal_code_max_length;
    public static int postal_code_min_length = com.ixlelix.android.R.integer.postal_code_min_length;
}
