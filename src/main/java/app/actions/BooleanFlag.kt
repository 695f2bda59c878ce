package app.actions

import core.Action2

/**
 * Defaults to disabled when constructed without an argument.
 */
class BooleanFlag(
    val isEnabled: Boolean = false
) : Action2
