/*
 * Builds a dependency component from one RoktSdkModule carrying pluginId and partnerDataInfo, and
 * lists ApplicationComponent as the component it depends on.
 */
package com.raltetia.roktsdk.di

import com.raltetia.core.di.Component
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.di.application.ApplicationComponent

internal class RoktSdkComponent(
    component: ApplicationComponent,
    pluginId: String,
    partnerDataInfo: PartnerDataInfo
) : Component(listOf(RoktSdkModule(pluginId, partnerDataInfo)), listOf(component))
