package callout

/**
 * The kinds of IxleLixCallout: each sets the callout's icon.
 */
enum class CalloutType {
    NEUTRAL,
    WARNING,
    ERROR
}
