/*
 * Builds a Component from the data and network modules, using the partner app config, base URL,
 * header and Android context, and declares the given CommonComponent as its dependency.
 */
package com.raltetia.data.impl.repository.di

import android.content.Context
import com.raltetia.core.di.CommonComponent
import com.raltetia.core.di.Component
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.network.di.NetworkModule

/**
 * DataModule takes only one field of appConfig, but NetworkModule gets the whole config along with
 * baseUrl and header. Both modules share the same context.
 */
internal class DataComponent(
    component: CommonComponent,
    appConfig: PartnerAppConfig,
    baseUrl: String,
    header: String,
    context: Context,
) : Component(
        modules = listOf(
            DataModule(context, appConfig.roktTagId),
            NetworkModule(context, appConfig, baseUrl, header),
        ),
        dependencies = listOf(component),
    )
