package com.mparticle

/**
 * Stand-in for mParticle's Rokt placement events (see [Rokt]); only [PlacementFailure] is ever sent.
 */
sealed class RoktEvent {
    object OfferEngagement : RoktEvent()
    object PositiveEngagement : RoktEvent()
    object PlacementReady : RoktEvent()
    object PlacementFailure : RoktEvent()
}
