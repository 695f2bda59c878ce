/*
 * Supplies the title and message strings for a license-plate warning. The specific variants build
 * their text from a list of consequences, or from whether the entry or exit plate has to match.
 * The generic variants return fixed resources. Every variant resolves its text from a Context at
 * render time.
 */
package com.ixlelix.android.model

import android.content.Context
import resources.R

sealed class LicensePlateWarningText {
    abstract fun render(context: Context): String
    data class SpecificWarningTitle(private val consequence: List<Consequences>) : LicensePlateWarningText() {
        override fun render(context: Context): String {
            val delimiter = context.getString(R.string.or)
            val prefix = context.getString(R.string.the_next_time_you_park_at_this_lot_you_may_be)
            // joinToString puts the prefix before the first entry and the "or" resource between
            // entries. For [TOWED, TICKETED] the result is prefix + towed + or + ticketed. An
            // empty list gives the prefix alone, and any spacing comes from the resources
            // themselves.
            return consequence.joinToString(prefix = prefix, separator = delimiter) {
                // This `when` is exhaustive over Consequences, so adding an enum constant will not
                // compile until a string branch is added here.
                when (it) {
                    Consequences.DOUBLE_CHARGED -> context.getString(R.string.double_charged)
                    Consequences.TOWED -> context.getString(R.string.towed)
                    Consequences.TICKETED -> context.getString(R.string.ticketed)
                }
            }
        }
    }

    data class SpecificWarningMessage(
        private val licensePlateRequirement: LicensePlateRequirement
    ) : LicensePlateWarningText() {
        override fun render(context: Context): String {
            // Exhaustive over LicensePlateRequirement in the same way, with one message resource
            // for each requirement.
            return when (licensePlateRequirement) {
                LicensePlateRequirement.ENTRY -> {
                    context.getString(R.string.match_their_entry_plate_EPM)
                }
                LicensePlateRequirement.EXIT -> {
                    context.getString(R.string.match_their_exit_plate_EPM)
                }
            }
        }
    }

    data object GenericWarningTitle : LicensePlateWarningText() {
        override fun render(context: Context): String {
            return context.getString(R.string.check_license_plate_permit)
        }
    }

    data object GenericWarningMessage : LicensePlateWarningText() {
        override fun render(context: Context): String {
            return context.getString(R.string.purchases_for_monthly_permit)
        }
    }

    enum class LicensePlateRequirement {
        ENTRY, EXIT
    }

    enum class Consequences {
        DOUBLE_CHARGED, TOWED, TICKETED
    }

}
