/*
 * Holds opening hours both as display text lines and as structured periods. Both start as empty
 * Realm lists.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class HoursOfOperation : RealmObject() {

    @SerializedName("text") open var text: RealmList<RealmString> = RealmList()
    @SerializedName("periods") open var periods: RealmList<OperationPeriod> = RealmList()

    fun hasContent(): Boolean {
        // True when at least one list is loaded and not empty. Because && binds tighter than ||,
        // each null, loaded and empty check applies only to its own list.
        return this.text != null && this.text.isLoaded && !this.text.isEmpty() || this.periods != null && this.periods.isLoaded && !this.periods.isEmpty()
    }

    override fun hashCode(): Int {
        // Mixes the two list hashes with the usual 31 multiplier.
        var result = if (text != null) text.hashCode() else 0
        result = 31 * result + if (periods != null) periods.hashCode() else 0
        return result
    }
}
