/*
 * Pairs a saved place action type with its saved place entity, which may be null.
 */
package app.state

import com.ixlelix.android.activity.SavedPlaceActionType
import com.ixlelix.android.model.SavedPlaceEntity

class SavedPlaceActionState(
    val savedPlaceActionType: SavedPlaceActionType,
    val savedPlaceEntity: SavedPlaceEntity?
) : Action2()
