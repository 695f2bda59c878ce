/*
 * Builds the app-wide container from AppModule and NetworkModule; NetworkModule reads AppModule's
 * "BaseUrl" value to build RoktAPI.
 */
package com.raltetia.roktsdk.internal.di.singleton

import com.raltetia.core.di.Component

@Suppress("UnusedPrivateMember")
class ApplicationComponent(
    baseUrl: String,
    appConfig: RoktAppConfig
) : Component(
    modules = listOf(
        AppModule(baseUrl, appConfig),
        NetworkModule()
    )
)
