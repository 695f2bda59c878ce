/*
 * Tracks whether a new RateBand is loading and the latest one fetched.
 */
package app.state

import com.ixlelix.android.datamodel.RateBand

data class RateBandFetchingState(
    val newFetchedRateBand: RateBand?,
    val isFetchingNewRateBand: Boolean,
) : BaseEvent()
