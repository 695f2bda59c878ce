/*
 * Realm record for two JSON strings mapped by Gson; both default to empty, so every field has a
 * value when a key is absent.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class BluetoothIntegrationDetails (
        @SerializedName("integration_type")
        var integrationType: String = "",
        @SerializedName("parking_pass_type")
        var parkingPassType: String = ""
) : RealmObject() {
    /**
     * Wraps each value in quotes, so an empty field shows as ''.
     */
    override fun toString(): String {
        return "BluetoothIntegrationDetails(integrationType='$integrationType', " +
                "parkingPassType='$parkingPassType')"
    }
}
