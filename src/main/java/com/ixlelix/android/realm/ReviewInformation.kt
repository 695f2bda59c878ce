/*
 * Holds the review prompt settings for one reservation as a Realm object: whether to ask for a
 * review, whether a close button shows, when the prompt expires and notifies, and which categories
 * to offer.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import java.util.Date

open class ReviewInformation(
    doReview: Boolean = false,
    showCloseButton: Boolean = false,
    expiration: Date? = null,
    reviewCategories: RealmList<ReviewCategory>? = null,
    notificationTime: Date? = null,
    reservationId: Long = -1
) : RealmObject() {

    @SerializedName("do_review")
    open var doReview: Boolean = false

    @SerializedName("show_close")
    open var showCloseButton: Boolean = false

    @SerializedName("expiration")
    open var expiration: Date? = null

    @SerializedName("review_categories")
    open var reviewCategories: RealmList<ReviewCategory>? = null

    @SerializedName("notification_time")
    open var notificationTime: Date? = null

    /**
     * Has no JSON key annotation; the 0 here is always replaced in init, where the constructor
     * default is -1.
     */
    var reservationId: Long = 0

    init {
        this.doReview = doReview
        this.showCloseButton = showCloseButton
        this.expiration = expiration
        this.reviewCategories = reviewCategories
        this.notificationTime = notificationTime
        this.reservationId = reservationId
    }
}
