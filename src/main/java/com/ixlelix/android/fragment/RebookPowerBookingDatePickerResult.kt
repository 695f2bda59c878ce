/*
 * Carries a chosen start and end date together with a DatesSelected value, and can be passed
 * across component boundaries because it is Serializable. Equality and hashing are written out by
 * hand over all three fields, so two results are equal only when start, end and selected are all
 * equal.
 */
package com.ixlelix.android.fragment

import com.ixlelix.android.ui.DatesSelected
import java.io.Serializable
import java.util.Calendar

class RebookPowerBookingDatePickerResult(
    val start: Calendar,
    val end: Calendar,
    val selected: DatesSelected
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RebookPowerBookingDatePickerResult) return false

        if (start != other.start) return false
        if (end != other.end) return false
        if (selected != other.selected) return false

        return true
    }

    /**
     * Combines the three field hashes with a multiplier of 31 in the same field order that equals
     * compares, so equal results always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun toString(): String {
        return "RebookPowerBookingDatePickerResult(start=$start, end=$end, selected=$selected)"
    }
}
