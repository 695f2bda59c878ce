/*
 * Realm record of the last start and end times used for a saved place id.
 */
package com.ixlelix.android.datamodel

import io.realm.RealmObject
import java.util.Date

open class SavedPlaceSearch(
    var savedPlaceId: Int = -1,
    var lastStartTime: Date? = null,
    var lastEndTime: Date? = null
) : RealmObject() {
}
