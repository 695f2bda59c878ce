package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Holds the information for a facility's hours of operation, represented both in a text-based and in a time-based
 * format.
 */
open class HoursOfOperation : RealmObject() {
    @SerializedName("text") open var text: RealmList<RealmString> = RealmList()
    @SerializedName("periods") open var periods: RealmList<OperationPeriod> = RealmList()

    /**
     * Indicates whether this instance of HoursOfOperation has a `text` or `periods` array entry in a managed list.
     * @return `true` if a managed `text` or `periods` entry exists, otherwise `false`
     */
    fun hasContent(): Boolean {
        // Only managed lists count, so an unmanaged instance reports no content even when its
        // lists hold entries.
        return (text != null && text!!.isManaged && text!!.size > 0) ||
                (periods != null && periods!!.isManaged && periods!!.size > 0)
    }

    override fun hashCode(): Int {
        // Uses the same 31-multiplier scheme as OperationPeriod; the null checks only matter if
        // Realm hands back null lists.
        var result = if (text != null) text!!.hashCode() else 0
        result = 31 * result + (if (periods != null) periods!!.hashCode() else 0)
        return result
    }

}
