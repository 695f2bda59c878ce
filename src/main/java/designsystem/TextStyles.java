package designsystem;

/**
 * Style resource ids of this build.
 */
public abstract class TextStyles {
    public static int codeDigit = com.ixlelix.android.R.style.codeDigit;
    public static int tabText = com.ixlelix.android.R.style.tabText;
}
