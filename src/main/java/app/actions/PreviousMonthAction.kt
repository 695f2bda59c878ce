package app.actions

import mvi.Action2

/**
 * The events list's previous month (or previous section) was asked for.
 */
object PreviousMonthAction : Action2
