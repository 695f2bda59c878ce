/*
 * String keys for a review prompt record, with REVIEW_CATEGORIES building dotted paths into its
 * categories from ReviewCategoryFields.
 */
package com.ixlelix.android.datamodel;

public final class ReviewInformationFields {
    /**
     * These paths begin at "reviewCategories", so ICON_ID is "reviewCategories.iconId".
     * ReservationFields.REVIEW_INFORMATION reuses only the root $ and adds its own prefix.
     */
    public static final class REVIEW_CATEGORIES {
        public static final String $ = "reviewCategories";
        public static final String SLUG = $ + "." + ReviewCategoryFields.SLUG;
        public static final String TITLE = $ + "." + ReviewCategoryFields.TITLE;
        public static final String CATEGORY_ID = $ + "." + ReviewCategoryFields.CATEGORY_ID;
        public static final String ICON_ID = $ + "." + ReviewCategoryFields.ICON_ID;
        public static final String ICON_VERSION = $ + "." + ReviewCategoryFields.ICON_VERSION;
    }

    public static final String RESERVATION_ID = "reservationId";
    public static final String DO_REVIEW = "doReview";
    public static final String SHOW_CLOSE_BUTTON = "showCloseButton";
    public static final String EXPIRATION = "expiration";
    public static final String NOTIFICATION_TIME = "notificationTime";
}
