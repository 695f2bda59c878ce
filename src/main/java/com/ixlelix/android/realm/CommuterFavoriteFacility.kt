/*
 * Realm record holding a facility id and eligibility flag from JSON; the id stays -1 when absent.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class CommuterFavoriteFacility(
        @SerializedName("id")
        var id: Long = -1L,
        @SerializedName("commuter_card_eligible")
        var eligible: Boolean = false
) : RealmObject()
