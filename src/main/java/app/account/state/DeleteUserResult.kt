/*
 * Reports a user deletion as success, or an error with an optional message.
 */
package app.account.state

sealed class DeleteUserResult {
    object DeleteUserSuccessModel : DeleteUserResult()
    data class DeleteUserErrorModel(val message: String?) : DeleteUserResult()
}
