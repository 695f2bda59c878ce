package res

/**
 * Where IxleLixActivity goes when it is started without a deep link.
 */
object StartupDestination {
    /** The search screen of the ixlelix_nav graph. */
    val default: Int = com.ixlelix.android.R.id.search_results
}
