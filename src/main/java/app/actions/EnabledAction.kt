package app.actions

import app.store.Action2

/**
 * A generic action to set the enabled state of something.
 */
class EnabledAction(val enabled: Boolean = false) : Action2
