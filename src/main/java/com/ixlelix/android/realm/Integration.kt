/*
 * Realm-stored integration record: Gson fills status and type from the "status" and
 * "integration_type" keys, and id starts at -1.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class Integration(
        open var id: Long = -1,
        @SerializedName("status")
        open var integrationStatus: String = "",
        @SerializedName("integration_type")
        open var integrationType: String = "",
        open var lastSynced: Long = 0
) : RealmObject()
