/*
 * Creates RoktAPI by passing the base URL, the c0_2 client and two other values into a call chain
 * that starts at y_2.b_2() and ends with RoktAPI's class.
 */
package com.raltetia.roktsdk.internal.di.singleton

import com.raltetia.roktsdk.internal.api.RoktAPI
import j10.c0_2
import s20.y_2
import t20.h_2
import u20.a_2

internal object NetworkModuleBuilder {
    fun createRoktApi(
        okHttpClient: c0_2,
        baseUrl: String
    ): RoktAPI {
        return y_2.b_2()
            .d(baseUrl)
            .g(okHttpClient)
            .a(h_2.d())
            .b(a_2.f())
            .e()
            .b(RoktAPI::class.java)
    }
}
