package app.analytics2

/**
 * What an ad placement reports to its screen: an engagement by its event name, the placement
 * shown, or no ad to show.
 */
interface AdCallbacks {
    fun onEvent(eventName: String)

    fun onReady()

    fun onFailure()
}
