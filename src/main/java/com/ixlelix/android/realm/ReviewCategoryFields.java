/*
 * Five bare review-category field names; ReviewInformationFields.REVIEW_CATEGORIES repeats them
 * under the reviewCategories. prefix.
 */
package com.ixlelix.android.realm;

public final class ReviewCategoryFields {
    public static final String SLUG = "slug";
    public static final String TITLE = "title";
    public static final String CATEGORY_ID = "categoryId";
    public static final String ICON_ID = "iconId";
    public static final String ICON_VERSION = "iconVersion";
}
