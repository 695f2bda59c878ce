package spotdetails

import mvi.Action2
import java.util.Calendar

/**
 * The actions of the spot details screen (SpotDetailsFragment → SpotDetailsViewModel).
 */
sealed class SpotDetailsAction : Action2 {
    /** The screen opened from [fromDeepLink] (the screen before; "Deep Link" for a link), or a vehicle was added: load the spot of the current search. */
    class ScreenOpened(val fromDeepLink: String) : SpotDetailsAction()

    /** Book the spot: the checkout gets the search's data bundle. */
    class ClearScreen : SpotDetailsAction()

    class DateRangeChange(val startDate: Calendar, val endDate: Calendar) : SpotDetailsAction()

    /** Show the price breakdown of the rate with this rule group. */
    class FavoriteAction(val favorite: Int) : SpotDetailsAction()

    class ImageChange(val imageId: String) : SpotDetailsAction()

    class RateSelected(val ruleGroupId: Int) : SpotDetailsAction()

    class SaveFavoriteAction(val favorite: Boolean) : SpotDetailsAction()

    /** Open the date pickers: from the start when [visible], else the end only. */
    class VisibilityChange(val visible: Boolean = true) : SpotDetailsAction()
}
