/*
 * Closed set of outcomes an action can end in, each of them a Request.
 */
package app.state

sealed class ActionResult : Request() {
    object Dismissed : ActionResult()

    object Cancelled : ActionResult()

    class ErrorMessage(val message: String?) : ActionResult()
}
