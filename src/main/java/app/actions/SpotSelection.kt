/*
 * An action that carries the selected Spot, which cannot be null.
 */
package app.actions

import com.ixlelix.android.datamodel.Spot
import mvi.Action2

class SpotSelection (val spot: Spot) : Action2
