/*
 * Closed set of singleton service kinds, so a when over ServiceType can be exhaustive without
 * else.
 */
package com.ixlelix.android.datamodel

sealed class ServiceType {

    object Taxi : ServiceType()

    object CurbSideValet : ServiceType()

    object Scheduled : ServiceType()

    object OnDemand : ServiceType()

    object PublicTransit : ServiceType()
}
