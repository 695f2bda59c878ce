package spotevents

import com.ixlelix.android.datamodel.MonthlyRate
import mvi.Action2

/**
 * A monthly rate card was tapped; SpotViewModel2 answers with the rate's rule id.
 */
class RateClickEvent(val rate: MonthlyRate) : Action2
