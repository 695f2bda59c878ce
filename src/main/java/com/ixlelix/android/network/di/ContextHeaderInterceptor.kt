/*
 * Rewrites each outgoing request with fixed User-Agent and Accept headers plus the app's package
 * name and signing-certificate hash, adds a form-urlencoded Content-Type for POST and PUT, then
 * passes the rebuilt request on down the OkHttp chain.
 */
package com.ixlelix.android.network.di

import android.content.Context
import com.ixlelix.android.utility.getSigningCertificateHash
import okhttp3.Interceptor
import okhttp3.Response

class ContextHeaderInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest
            .newBuilder()
            .addHeader("User-Agent", "android")
            .addHeader(
                "Accept",
                "text/html,application/xml,application/json,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5"
            )
            .addHeader("X-Android-Package", context.packageName)
            .addHeader("X-Android-Cert", context.getSigningCertificateHash())

        // addHeader appends, so a request that already has a Content-Type keeps it and gets a
        // second one.
        if ("POST" == originalRequest.method || "PUT" == originalRequest.method) {
            requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf8")
        }

        return chain.proceed(requestBuilder.build())
    }
}
