/*
 * Realm-stored review prompt parsed by Gson: whether to ask for a review, whether a close button
 * shows, when it expires, when to notify, and which categories to offer.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import java.util.Date

open class ReviewInformation(
    @SerializedName("do_review")
    open var doReview: Boolean = false,
    @SerializedName("show_close")
    open var showCloseButton: Boolean = false,
    @SerializedName("expiration")
    open var expiration: Date? = null,
    @SerializedName("review_categories")
    open var reviewCategories: RealmList<ReviewCategory>? = null,
    @SerializedName("notification_time")
    open var notificationTime: Date? = null,
    var reservationId: Long = -1
) : RealmObject() {

}
