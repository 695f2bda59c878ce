/*
 * UI actions for clearing, visibility, position, favourites, index, image and date range changes.
 * Only SaveFavoriteAction is a data class; the others compare by identity.
 */
package app.actions

import mvi.Action2
import java.util.Calendar

sealed class UiAction : Action2 {

    /**
     * A class rather than an object, so each ClearScreen instance is a distinct value.
     */
    class ClearScreen : UiAction()

    class VisibilityChange(val visible: Boolean = true) : UiAction()

    class ScreenOpened(val fromScreen: String) : UiAction()

    class PositionChange(val position: Int) : UiAction()

    data class SaveFavoriteAction(val isFavorite: Boolean) : UiAction()

    class SelectedIndexChange(val selectedIndex: Int?) : UiAction()

    class ImageChange(val currentImageId: String) : UiAction()

    class DateRangeChange(val startDate: Calendar, val endDate: Calendar) : UiAction()
}
