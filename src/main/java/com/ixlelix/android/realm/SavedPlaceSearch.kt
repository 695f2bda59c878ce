/*
 * Records, for each saved place id, the start and end times last searched, as a Realm object built
 * through its defaulted constructor.
 */
package com.ixlelix.android.realm

import io.realm.RealmObject
import java.util.Date

open class SavedPlaceSearch(
    savedPlaceId: Int = -1,
    lastStartTime: Date? = null,
    lastEndTime: Date? = null
) : RealmObject() {

    var savedPlaceId: Int = -1
    var lastStartTime: Date? = null
    var lastEndTime: Date? = null

    init {
        this.savedPlaceId = savedPlaceId
        this.lastStartTime = lastStartTime
        this.lastEndTime = lastEndTime
    }
}
