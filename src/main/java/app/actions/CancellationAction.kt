/*
 * Wraps a cancellation time, held as a plain String, in an Action2.
 */
package app.actions

import mvi.Action2

class CancellationAction(val cancellationTime: String) : Action2
