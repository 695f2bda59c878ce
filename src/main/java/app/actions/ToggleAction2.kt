/*
 * Action holding a single flag, which is false when the action is built without arguments.
 */
package app.actions

import mvi.Action2

class ToggleAction2(val enabled: Boolean = false) : Action2
