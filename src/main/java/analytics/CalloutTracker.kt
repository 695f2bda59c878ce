package analytics

/**
 * Whether the results map has shown its all-in pricing callout in this run of the app, so it
 * shows at most once per run (a dismissal is kept in the user's preferences).
 */
object CalloutTracker {
    private var shown = false

    fun wasShown(): Boolean = shown

    fun markShown() {
        shown = true
    }
}
