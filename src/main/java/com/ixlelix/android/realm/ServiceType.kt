/*
 * Lists the five service kinds as singletons, so a when over them can be exhaustive.
 */
package com.ixlelix.android.realm

sealed class ServiceType {
    object Scheduled : ServiceType()
    object OnDemand : ServiceType()
    object Taxi : ServiceType()
    object CurbSideValet : ServiceType()
    object PublicTransit : ServiceType()
}
