/*
 * Carries an optional error response and whether the failed request can be retried.
 */
package app.state

import com.ixlelix.android.datamodel.ErrorResponse

class ErrorResponseState(
    private val errorResponse: ErrorResponse? = null,
    val retryable: Boolean = false
) : BaseState()
