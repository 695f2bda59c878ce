/*
 * Reports a sign-in as success, or failure with an optional message.
 */
package app.account.state

sealed class SignInResult {
    data object Success : SignInResult()
    data class Failure(val message: String?) : SignInResult()
}
