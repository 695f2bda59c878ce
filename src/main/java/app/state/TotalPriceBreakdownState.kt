/*
 * Holds the display state for a total price breakdown: oversize text and its visibility, total
 * label and price, and line items. Texts are kept as UiText values that become strings only when
 * given a Context, so building the state needs no Android resources.
 */
package app.state

import android.content.Context
import ui.UiState
import app.res2.ResourceIds2

data class TotalPriceBreakdownState(
    val isOversizeTextVisible: Boolean,
    val oversizeText: UiText?,
    val totalPriceLabelText: UiText?,
    val totalPriceText: UiText?,
    val lineItems: List<LineItem>?,
) : UiState {
    /**
     * Each variant turns itself into a string through resolve, and string resources are looked up
     * only at that time.
     */
    sealed class UiText {
        object DefaultText : UiText() {
            override fun resolve(context: Context): String {
                return context.getString(ResourceIds2.default_text)
            }
        }

        class PlainText(private val string: String) : UiText() {
            override fun resolve(context: Context): String {
                return string
            }
        }

        class VehicleText(private val vehicleName: String) : UiText() {
            override fun resolve(context: Context): String {
                return context.getString(ResourceIds2.vehicle_format, vehicleName)
            }
        }

        class QuantityText(private val count: Int) : UiText() {
            override fun resolve(context: Context): String {
                return context.getString(ResourceIds2.quantity_format, count)
            }
        }

        /**
         * Same as QuantityText except for the format resource; nothing here picks between the two.
         */
        class QuantityPluralText(private val count: Int) : UiText() {
            override fun resolve(context: Context): String {
                return context.getString(ResourceIds2.quantity_plural_format, count)
            }
        }

        abstract fun resolve(context: Context): String
    }

    data class LineItem(
        val id: Int,
        val descriptionText: UiText?,
        val dropdownIcon: Int,
        val isDescriptionTextViewVisible: Boolean,
        val hasFullDescription: Boolean,
        val labelText: UiText?,
        val priceText: UiText?,
    )
}
