/*
 * Holds the vehicle picker's UI state: the vehicle list, the button and oversize-group flags, and
 * an optional oversize notice. The notice is resolved against a Context into either a plain string
 * or a SpannableString with part of its text styled.
 */
package app.state

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import app.res2.BottomSheetThemes
import app.res2.ResourceIds2
import ui.UiState
import com.ixlelix.android.model.VehicleItem

data class ChooseVehicleState(
    val isSelectVehicleButtonEnabled: Boolean,
    val isOversizeFacilityGroupVisible: Boolean,
    val oversizeNoticeImage: Int,
    val oversizeNoticeImageColor: Int,
    val oversizeNoticeText: OversizeNotice?,
    val vehicles: List<VehicleItem>
): UiState {

    sealed class OversizeNotice {
        /**
         * Returns CharSequence so that each subclass can narrow it to String or SpannableString.
         */
        abstract fun resolve(context: Context): CharSequence

        object PlainNotice: OversizeNotice() {
            override fun resolve(context: Context): String = context.getString(ResourceIds2.oversizeNotice)
        }

        object HighlightedNotice: OversizeNotice() {
            override fun resolve(context: Context): SpannableString {
                // setSpan needs this resource string to be at least 73 characters long, otherwise
                // it throws.
                val string = SpannableString(context.getString(ResourceIds2.oversizeNoticeHighlighted))
                // Styles the fixed character range 53..73 of the notice text
                string.setSpan(
                    TextAppearanceSpan(context, BottomSheetThemes.highlightedText),
                    53,
                    73,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return string
            }
        }

    }

}
