/*
 * Reports sending a verification email as success, or as an error that flags rate limiting and
 * carries an optional message.
 */
package app.account.state

sealed class SendVerificationEmailResult {
    data object SendVerificationEmailSuccessModel : SendVerificationEmailResult()
    data class SendVerificationEmailErrorModel(
        val isRateLimit: Boolean, val message: String?,
    ) : SendVerificationEmailResult()
}
