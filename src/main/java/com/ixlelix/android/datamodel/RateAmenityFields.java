/*
 * String keys for a rate amenity's stored fields: name, slug, icon link, sort position and a
 * visibility flag.
 */
package com.ixlelix.android.datamodel;

public final class RateAmenityFields {
    public static final String NAME = "name";
    public static final String SLUG = "slug";
    public static final String ICON_URL = "iconUrl";
    public static final String SORT_ORDER = "sortOrder";
    public static final String VISIBLE = "visible";
}
