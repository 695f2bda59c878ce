/*
 * Reports failed Retrofit calls through an OkHttp interceptor without changing the response. Only
 * responses that are not successful and carry a Retrofit Invocation tag are reported. Each sink
 * gets the same message. Both sinks are fun interfaces, so callers can pass lambdas.
 */
package app.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

class HttpErrorLoggingInterceptor(
    private val recordError: LogSink,
    private val recordException: ExceptionSink,
    private val additionalLog: String,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val tag = request.tag(Invocation::class.java)
        val response = chain.proceed(request)
        if (!response.isSuccessful && tag != null) {
            val method = tag.method()
            val packageName = method.declaringClass.`package`?.name
            // declaringClass.name already includes the package, so it serves as the full path
            // on its own.
            val fullApiPath = tag.method().declaringClass.name
            // For a 500 from IxleLixApi2.getPresignedUrl this reads "+++ Unsuccessful HTTP Call
            // [500]: app.api.IxleLixApi2.getPresignedUrl [args] (additionalLog)".
            val exceptionMessage = "+++ Unsuccessful HTTP Call [${response.code}]: ${fullApiPath}.${method.name} ${tag.arguments()} ($additionalLog)"

            recordError.log(exceptionMessage)
            recordException.record(RuntimeException(exceptionMessage))
        }
        return response
    }

    fun interface LogSink {
        fun log(message: String)
    }

    fun interface ExceptionSink {
        fun record(throwable: Throwable)
    }
}
