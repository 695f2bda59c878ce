/*
 * Reports an operation as success, or failure with an optional message.
 */
package app.account.state

sealed class OperationResult {
    data object Success : OperationResult()
    data class Failure(val message: String?) : OperationResult()
}
