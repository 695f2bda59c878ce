/*
 * String keys for one review category: slug, title, category id, and icon id and version.
 * ReviewInformationFields.REVIEW_CATEGORIES puts its prefix before them.
 */
package com.ixlelix.android.datamodel;

public final class ReviewCategoryFields {
    public static final String SLUG = "slug";
    public static final String TITLE = "title";
    public static final String CATEGORY_ID = "categoryId";
    public static final String ICON_ID = "iconId";
    public static final String ICON_VERSION = "iconVersion";
}
