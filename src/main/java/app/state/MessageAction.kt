/*
 * Sealed set of message actions: show text (possibly null), retry, or dismiss.
 */
package app.state

sealed class MessageAction : Action2() {
    class TextMessageAction(val message: String?) : MessageAction()
    object RetryMessageAction : MessageAction()
    object DismissMessageAction : MessageAction()
}
