package actions

import mvi.Action2

/**
 * Sent by a screen once its view is set up; the monthly details view model loads the details on it.
 */
class ScreenViewedAction : Action2
