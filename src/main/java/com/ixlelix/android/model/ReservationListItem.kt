/*
 * Holds one reservation list row as plain data, keeping each display string as a Text value that
 * builds its string only when render is given a Context. Each Text subclass formats its own fields
 * through string resources or a plate helper, and two of them color part of the result. Payment,
 * Rating and Vehicle carry Text values, so a view must render each one itself to show it.
 */
package com.ixlelix.android.model

import android.content.Context
import app.state.CardLabel
import com.ixlelix.android.datamodel.SearchType
import app.text.getPlateDisplay
import image.url.ImageUrl
import app.res2.ColorResources
import app.res2.ResourceIds2
import app.reservation.notify.setColorSpan

/**
 * The outer constructor's Vehicle type resolves to the nested data class below, not to
 * Text.Vehicle. paymentMethodId defaults to null, so callers may leave it out.
 */
data class ReservationListItem(
    val rentalId: Long,
    val addressText: Text,
    val dateText: Text,
    val facility: FacilityItem?,
    val isChangeReservationVisible: Boolean,
    val isCurrent: Boolean,
    val isRebookVisible: Boolean,
    val isUpcoming: Boolean,
    val payment: Payment,
    val rating: Rating?,
    val type: SearchType,
    val vehicle: Vehicle,
    val isEditCreditCardVisible: Boolean,
    val subscriptionId: Int?,
    val paymentMethodId: String? = null
) {

    /**
     * Because the class is sealed, every subclass is declared here, so a when over Text can be
     * exhaustive without an else branch.
     */
    sealed class Text {
        abstract fun render(context: Context): CharSequence

        data class Address(private val address: String) : Text() {
            override fun render(context: Context): String = address
        }

        data class Date(
            private val starts: String,
            private val ends: String
        ) : Text() {
            /**
             * The format receives starts and then ends as its two arguments, in that order.
             */
            override fun render(context: Context): String =
                context.getString(ResourceIds2.reservationList2_date_format, starts, ends)
        }

        data class DescriptionAndPrice(
            private val cardDisplay: CardLabel,
            private val price: String
        ) : Text() {
            /**
             * The card label is resolved with the same Context before formatting, and it is passed
             * ahead of the price.
             */
            override fun render(context: Context): String =
                context.getString(
                    ResourceIds2.reservationList2_priceAndDescription_format,
                    cardDisplay.resolveLabel(context),
                    price
                )
        }

        data class DescriptionAndPriceCredit(
            private val price: String
        ) : Text() {
            override fun render(context: Context): String =
                context.getString(
                    ResourceIds2.reservationList2_priceAndDescription_credit_format,
                    price
                )
        }

        data class ExpiredCreditCardAndPrice(
            private val price: String
        ) : Text() {
            // Colors the text from the key phrase onwards.
            override fun render(context: Context): CharSequence {
                val text = context.getString(ResourceIds2.reservationList2_expiredCardAndPrice_format, price)
                // When the formatted text lacks this key phrase, indexOf returns -1, and that
                // value is passed on unchanged as start.
                val keyText = context.getString(ResourceIds2.reservationList2_creditCardAndPrice_key)
                return text.setColorSpan(
                    context,
                    ColorResources.highlightColor,
                    start = text.indexOf(keyText)
                )
            }
        }

        data class MissingCreditCardAndPrice(
            private val price: String
        ) : Text() {
            // Colors the text from the key phrase onwards.
            override fun render(context: Context): CharSequence {
                // This uses the missing-card format but shares the key phrase resource with the
                // expired case, so both highlight the same phrase.
                val text = context.getString(ResourceIds2.reservationList2_missingCardAndPrice_format, price)
                val keyText = context.getString(ResourceIds2.reservationList2_creditCardAndPrice_key)
                return text.setColorSpan(
                    context,
                    ColorResources.highlightColor,
                    start = text.indexOf(keyText)
                )
            }
        }

        data class RatingLabel(
            private val label: Int
        ) : Text() {
            /**
             * label is a string resource id, read at render time.
             */
            override fun render(context: Context): String =
                context.getString(label)
        }

        data class Vehicle(
            private val licensePlate: String?,
            private val description: String?,
            private val isUnlisted: Boolean,
            private val isObscured: Boolean
        ) : Text() {
            /**
             * All four fields go to getPlateDisplay, with a null plate or description passed
             * through as it is.
             */
            override fun render(context: Context): String =
                getPlateDisplay(context, licensePlate, description, isUnlisted, isObscured)
        }
    }

    data class FacilityItem(
        val facilityId: Long,
        val image: ImageUrl?,
        val physicalLatitude: Double,
        val physicalLongitude: Double
    )

    data class Payment(
        val typeImage: Int,
        val priceText: Text
    )

    /**
     * progress and numStars are plain Ints, and nothing here limits their range or ties one to the
     * other.
     */
    data class Rating(
        val label: Text,
        val progress: Int,
        val numStars: Int
    )

    /**
     * Inside Text the name Vehicle means Text.Vehicle, so this class must be named in full there.
     */
    data class Vehicle(
        val descriptionText: Text,
        val isOversize: Boolean,
        val isVisible: Boolean,
        val vehicleInfoId: Long?
    )
}
