/*
 * Carries one boolean as an action; it is false unless set.
 */
package app.actions

import mvi.Action2

class BooleanFlag(
    val isEnabled: Boolean = false
) : Action2
