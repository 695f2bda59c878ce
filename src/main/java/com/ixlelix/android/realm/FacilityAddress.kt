/*
 * Realm model for one facility address, mapped from JSON by Gson, with coordinates and a list of
 * type strings; it sorts and hashes by id.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class FacilityAddress : RealmObject(), Comparable<FacilityAddress> {

    @SerializedName("id") var id: Long = 0
    @SerializedName("street_address") var streetAddress: String? = null
    @SerializedName("city") var city: String? = null
    @SerializedName("state") var state: String? = null
    @SerializedName("zipcode") var zipCode: String? = null
    @SerializedName("latitude") var latitude: Double = 0.0
    @SerializedName("longitude") var longitude: Double = 0.0
    @SerializedName("types") var types: RealmList<RealmString>? = null

    /**
     * Sorts in ascending id order, so id 3 comes before id 10.
     */
    override fun compareTo(another: FacilityAddress): Int {
        return id.compareTo(another.id)
    }

    /**
     * Uses the same 64-bit to 32-bit fold of id as Facility.
     */
    override fun hashCode(): Int {
        return (id xor (id ushr 32)).toInt()
    }
}
