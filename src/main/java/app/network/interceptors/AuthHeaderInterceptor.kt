package app.network.interceptors

import com.ixlelix.android.model.UserEntity
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds client identity headers to every request. A user id of 0 is sent as an empty IxleLix-ID
 * header rather than "0".
 */
class AuthHeaderInterceptor(
    private val user: UserEntity,
    private val buildVersion: Long
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request()
                .newBuilder()
                .header("Client", "android")
                .header("Build-Version", buildVersion.toString())
                .header("Email", user.emailAddress)
                .header("IxleLix-ID", user.userId.takeIf { it != 0L }?.toString() ?: "")
                .header("Staff", user.isEmployee.toString())
                .build()
        )
}
