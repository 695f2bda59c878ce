/*
 * Holds the state of an amenity filter panel: its amenity entries, expanded and enabled flags, the
 * text for the results button and four toggles. Text is kept as TextProvider values. Strings are
 * only resolved when render is given a Context, from a plural, a formatted or a plain resource.
 */
package app.state

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import ui.UiState

class AmenityFilterModel(
    val amenityItems: List<AmenityFilterItem>,
    val isExpanded: Boolean,
    val isEnabled: Boolean,
    val showResultsButtonText: TextProvider,
    val selfParkToggle: ToggleState,
    val valetToggle: ToggleState,
    val coveredToggle: ToggleState,
    val uncoveredToggle: ToggleState
) : UiState {

    /**
     * count is already a String, so any number formatting happens before this item is built.
     */
    data class AmenityFilterItem(
        val slug: String,
        val label: TextProvider,
        val count: String,
        val isSelected: Boolean,
        val isEnabled: Boolean,
        @DrawableRes val iconRes: Int,
        val rootAlpha: Float
    )

    data class ToggleState(
        val text: TextProvider,
        val isEnabled: Boolean,
        val alpha: Float,
        val isChecked: Boolean
    )

    interface TextProvider {
        fun render(context: Context): String
    }

    class QuantityResText(@PluralsRes private val resId: Int, private val quantity: Int) : TextProvider {
        override fun render(context: Context): String {
            // The quantity is passed twice, once to choose the plural form and once as the format
            // argument. With quantity 3, a plural holding a %d placeholder renders the number 3.
            return context.resources.getQuantityString(resId, quantity, quantity)
        }
    }

    /**
     * Fills one integer format argument into the string resource.
     */
    class FormattedResText(@StringRes private val resId: Int, private val arg: Int) : TextProvider {
        override fun render(context: Context): String {
            return context.getString(resId, arg)
        }
    }

    class PlainResText(@StringRes private val resId: Int) : TextProvider {
        override fun render(context: Context): String {
            return context.getString(resId)
        }
    }
}
