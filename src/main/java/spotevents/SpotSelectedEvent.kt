package spotevents

import com.ixlelix.android.datamodel.Spot
import mvi.Action2

/**
 * The spot whose monthly rates the rate list shows; SpotViewModel2 keeps it and lists its rates.
 */
class SpotSelectedEvent(val spot: Spot) : Action2
