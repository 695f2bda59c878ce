package app.actions

import mvi.Action2

/**
 * The events list's next month (or next section) was asked for.
 */
object NextMonthAction : Action2
