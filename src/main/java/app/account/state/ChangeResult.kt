/*
 * Reports a change as success, or failure with an optional message.
 */
package app.account.state

sealed class ChangeResult {
    data object Success : ChangeResult()
    data class Failure(val message: String?) : ChangeResult()
}
