/*
 * Models the cancellation wording shown for a booking as a closed set of cases, each rendering
 * itself into a localized string from a Context. Two cases are fixed messages, two fill a resource
 * with one value, and RestrictedCancellation builds multi-line text from RefundRestriction items.
 */
package com.ixlelix.android.model

import android.content.Context
import app.res2.PluralsRes
import app.res2.ResourceIds2
import com.ixlelix.android.datamodel.RefundRestriction
import com.ixlelix.android.fragment.CancellationRestrictionDialogFragment.Companion.toCancellationRestriction

sealed interface CancellationText {

    fun render(context: Context): String

    data object NonRefundablePowerBookingCancellation : CancellationText {
        override fun render(context: Context): String =
            context.getString(ResourceIds2.cancellationNonRefundablePowerBooking)
    }

    data object NonRefundableCancellation : CancellationText {
        override fun render(context: Context): String =
            context.getString(ResourceIds2.cancellationNonRefundable)
    }

    data class PowerBookingCancellation(
        val cancellationOffsetHours: Int,
    ) : CancellationText {
        override fun render(context: Context): String {
            val resources = context.resources
            // The hour count is passed twice, once to pick the plural form and once as the format
            // argument, so 1 selects the singular wording and 24 the plural one showing 24.
            return resources.getQuantityString(
                PluralsRes.powerBookingCancellationHours,
                cancellationOffsetHours,
                cancellationOffsetHours,
            )
        }
    }

    data class TransientCancellation(
        val cancelByTime: String,
    ) : CancellationText {
        override fun render(context: Context): String =
            context.getString(ResourceIds2.cancellationTransient, cancelByTime)
    }

    data class RestrictedCancellation(val restrictions: List<RefundRestriction>? = null) :
        CancellationText {
        /**
         * With null or empty restrictions the result is only the header line. Because appendLine
         * is used, the text always ends with a line break.
         */
        override fun render(context: Context): String = buildString {
            appendLine(context.getString(ResourceIds2.cancellationRestrictionsHeader))
            // Each restriction is converted through toCancellationRestriction and appended in list
            // order, one line each.
            restrictions?.map {
                it.toCancellationRestriction().description.getString(context)
            }?.forEach {
                appendLine(it)
            }
        }
    }
}
