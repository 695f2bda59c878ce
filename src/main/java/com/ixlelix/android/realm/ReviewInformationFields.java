/*
 * Field-name constants for review information. Top-level strings name its own fields, and the
 * nested class gives ReviewCategoryFields' five names prefixed with reviewCategories. to reach the
 * linked categories.
 */
package com.ixlelix.android.realm;

public final class ReviewInformationFields {
    public static final String RESERVATION_ID = "reservationId";
    public static final String DO_REVIEW = "doReview";
    public static final String NOTIFICATION_TIME = "notificationTime";
    public static final String EXPIRATION = "expiration";
    public static final String SHOW_CLOSE_BUTTON = "showCloseButton";

    /**
     * These paths start at a review-information object. From a reservation they need
     * ReservationFields.REVIEW_INFORMATION.$ and a dot in front, since $ here is just
     * "reviewCategories".
     */
    public static final class REVIEW_CATEGORIES {
        public static final String $ = "reviewCategories";
        public static final String SLUG = "reviewCategories.slug";
        public static final String TITLE = "reviewCategories.title";
        public static final String CATEGORY_ID = "reviewCategories.categoryId";
        public static final String ICON_ID = "reviewCategories.iconId";
        public static final String ICON_VERSION = "reviewCategories.iconVersion";
    }
}
