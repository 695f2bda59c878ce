package designsystem;

/**
 * Styleable resource ids of this build.
 */
public abstract class SpotHeroStyleable {
    public static int[] TabLayoutAttrs = com.ixlelix.android.R.styleable.IxleLixTabLayout;
    public static int TabLayoutTouchLocked = com.ixlelix.android.R.styleable.IxleLixTabLayout_touchLocked;
}
