/*
 * Registers RoktAPI, built from a c0_2 instance and the "BaseUrl" string that AppModule provides
 * within the same ApplicationComponent.
 */
package com.raltetia.roktsdk.internal.di.singleton

import com.raltetia.core.di.Module
import com.raltetia.roktsdk.internal.api.RoktAPI
import j10.c0_2

internal class NetworkModule : Module() {

    init {
        provideModuleScoped(RoktAPI::class.java) {
            NetworkModuleBuilder.createRoktApi(get(c0_2::class.java), get(String::class.java, "BaseUrl"))
        }
    }
}
