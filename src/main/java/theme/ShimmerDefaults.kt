package theme

import com.ixlelix.android.R

/** Color resources a shimmer runs through: from the start color to the mid color and back. */
object ShimmerDefaults {
    val SHIMMER_START_COLOR: Int = R.color.default_text
    val SHIMMER_MID_COLOR: Int = R.color.highlight_text
}
