package com.ixlelix.android.datamodel

/**
 * The friendly text description defining the shuttle schedule, i.e. "every 10 - 15 minutes"
 */
fun ShuttleInfo.frequencyDescription(): String {
    // Both bounds give a range, e.g. fast 10 and slow 15 gives "every 10 - 15 minutes".
    if (fastFrequency != null && slowFrequency != null) {
        return "every $fastFrequency - $slowFrequency minutes"
    }
    if (fastFrequency != null) {
        return  "every $fastFrequency minutes"
    }
    if (slowFrequency != null) {
        return  "every $slowFrequency minutes"
    }
    // With no frequency the result is an empty string, never null.
    return ""
}

/**
 * Returns the ServiceType enumeration for a ShuttleInfo object if the type is non-null and one of:
 * "on-demand", "scheduled", "taxi", "curbside-valet", "public-transit", or "on-demand-shuttle",
 * null otherwise
 */
fun ShuttleInfo.getServiceType() = type?.let {
    // Both "on-demand" and "on-demand-shuttle" give OnDemand. Unknown strings give null, the same
    // as a null type.
    when (it) {
        "on-demand" -> ServiceType.OnDemand
        "scheduled" -> ServiceType.Scheduled
        "taxi" -> ServiceType.Taxi
        "curbside-valet" -> ServiceType.CurbSideValet
        "public-transit" -> ServiceType.PublicTransit
        "on-demand-shuttle" -> ServiceType.OnDemand
        else -> null
    }
}
