/*
 * Adds an X-API-KEY header, read from ShakeSettings, to every request passing through this OkHttp
 * interceptor.
 */
package com.syvinor.shake.internal

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class ApiKeyInterceptor : Interceptor {

    private fun addApiKeyHeader(chain: Interceptor.Chain): Request {
        // header() replaces any existing X-API-KEY value, and the key is read again for each
        // request.
        return chain.request().newBuilder()
            .header("X-API-KEY", ShakeSettings.getApiKey())
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(addApiKeyHeader(chain))
    }
}
