/*
 * Creates, updates and looks up a phone number's SMS permission through SmsPermissionService, and
 * turns each response into an SMSPermission state. Successful results are kept in an in-memory map
 * keyed by phone number. fetchByToken reads that map before it calls the service. Every call goes
 * through runRequest, so HTTP and other errors come back as failure states instead of exceptions.
 */
package app.repository.upload

import app.api.SmsPermissionService
import com.ixlelix.android.network.requests.SMSPermissionRequest
import com.ixlelix.android.network.requests.SMSPermissionUpdateRequest
import com.ixlelix.android.network.responses.SMSPermissionResponse
import com.ixlelix.model.sms.SMSPermission
import com.ixlelix.repository.RemoteService
import retrofit2.HttpException

typealias sms = SMSPermission

class SmsPermissionRepository(
    private val api: SmsPermissionService
) : RemoteService {

    /**
     * Cache keyed by phone number. It holds Permitted and Eligible results but never failures,
     * because failures are built outside the block that caches.
     */
    private val permissions = mutableMapOf<String, sms>()

    private fun sms.cachePermission(token: String): sms {
        permissions[token] = this
        return this
    }

    private fun fromThrowable(t: Throwable): sms {
        return if (t is HttpException) {
            fromHttpException(t)
        } else {
            SMSPermission.Failure(500, t.message ?: "")
        }
    }

    private fun fromHttpException(e: HttpException): sms {
        return when (e.code()) {
            400 -> SMSPermission.RequestFailure(400, "Request Error")
            401 -> SMSPermission.AuthFailure(401, "Auth Error")
            // Maps status codes to states. For example, 422 gives Ineligible and 404 gives
            // Failure(404, message).
            422 -> SMSPermission.Ineligible
            else -> SMSPermission.Failure(e.code(), e.message())
        }
    }

    /**
     * A null in any field returns Eligible early, so Permitted is built only when all five fields
     * are present.
     */
    private fun SMSPermissionResponse.toPermission(): sms {
        return SMSPermission.Permitted(
            id = id ?: return SMSPermission.Eligible,
            lastUpdated = lastUpdated ?: return SMSPermission.Eligible,
            marketingOptIn = marketingOptIn ?: return SMSPermission.Eligible,
            phoneNumber = phoneNumber ?: return SMSPermission.Eligible,
            transactionOptIn = transactionOptIn ?: return SMSPermission.Eligible
        )
    }

    // Any failure of the request is mapped to a failure permission instead of being thrown
    private suspend fun runRequest(
        block: suspend () -> sms
    ): sms {
        return try {
            block()
        } catch (e: Throwable) {
            fromThrowable(e)
        }
    }

    override suspend fun submitRequest(
        marketingOptIn: Boolean,
        transactionOptIn: Boolean,
        phoneNumber: String
    ): sms {
        return runRequest {
            // The request fields are passed by position: transaction opt-in, then marketing
            // opt-in, then phone number.
            api.createSmsPermission(
                request = SMSPermissionRequest(
                    transactionOptIn,
                    marketingOptIn,
                    phoneNumber
                )
            )
                .toPermission()
                .cachePermission(token = phoneNumber)
        }
    }

    override suspend fun updateRequest(
        id: String,
        marketingOptIn: Boolean,
        transactionOptIn: Boolean,
        phoneNumber: String
    ): sms {
        // The phone number is not sent. It only keys the cache, while id selects the record on the
        // service.
        return runRequest {
            api.updateSmsPermission(
                id = id,
                request = SMSPermissionUpdateRequest(
                    marketingOptIn,
                    transactionOptIn
                )
            )
                .toPermission()
                .cachePermission(token = phoneNumber)
        }
    }

    override suspend fun fetchByToken(token: String): sms {
        // A cache hit returns without a network call. On a miss the token is sent as the E.164
        // phone number, and a failure stays uncached so a later call tries again.
        return permissions[token] ?: runRequest {
            api.getSmsPermission(phoneNumberE164 = token)
                .toPermission()
                .cachePermission(token = token)
        }
    }
}
