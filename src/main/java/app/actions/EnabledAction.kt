package app.actions

import mvi.Action2

/**
 * A generic action to set the enabled state of something.
 */
class EnabledAction(val enabled: Boolean = false) : Action2
