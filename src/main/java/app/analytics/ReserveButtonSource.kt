package app.analytics

/** Where a reserve button was tapped; coach-mark and shortcut taps are tracked apart from normal ones. */
enum class ReserveButtonSource {
    NORMAL,
    COACH_MARKS,
    SHORTCUT,
}
