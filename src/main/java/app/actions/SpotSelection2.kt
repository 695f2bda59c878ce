/*
 * Carries a chosen Spot along with an index that may be null.
 */
package app.actions

import com.ixlelix.android.datamodel.Spot
import mvi.Action2

class SpotSelection2(val spot: Spot, val index: Int?) : Action2
