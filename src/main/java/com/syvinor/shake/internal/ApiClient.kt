/*
 * Holds one process-wide ShakeApi, set up on first access to the object. The init block configures
 * a client with the 60-second value and three Shake interceptors, added in a fixed order. It then
 * passes that client and the converter factory to a second builder, which yields shakeApi.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.helpers.NullableAdapterFactory
import java.util.concurrent.TimeUnit

internal object ApiClient {
    private val loggingInterceptor = b20.a_2(OkHttpLogger())
        .apply {
            e(b20.a_2.b_2.NONE)
        }
    private val gsonConverterFactory = u20.a_2.g(
        com.google.gson.e_2()
            .c()
            .f(NullableAdapterFactory())
            .l()
            .b()
    )

    private val okHttpClient: j10.c0_2
    private val retrofit: s20.y_2

    @JvmStatic
    val shakeApi: ShakeApi

    init {
        // The same value goes to three separate builder calls, so changing it changes all three
        // together.
        val timeoutSeconds = 60
        okHttpClient = j10.c0_2.a_2()
            .d(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .N(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .Q(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .a(ShakeErrorInterceptor())
            .a(ShakeHeadersInterceptor())
            .a(ApiKeyInterceptor())
            .b()

        retrofit = s20.y_2.b_2()
            .d("https://api.vendor.example/")
            .b(gsonConverterFactory)
            .g(okHttpClient)
            .e()

        shakeApi = retrofit.b(ShakeApi::class.java)
    }
}
