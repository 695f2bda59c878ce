/*
 * Saved place action that names the screen it came from, the SavedPlaceActionType to apply and the
 * target saved place id.
 */
package app.actions

import com.ixlelix.android.activity.SavedPlaceActionType
import mvi.Action2

class SavedPlaceAction(
        val fromScreen: String,
        val savedPlaceActionType: SavedPlaceActionType,
        val savedPlaceId: Long
) : Action2
