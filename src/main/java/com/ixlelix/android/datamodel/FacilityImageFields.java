/*
 * Image field names for queries on image objects themselves. They match FacilityFields.IMAGES
 * without the "images." prefix, so renaming an image field means changing both classes.
 */
package com.ixlelix.android.datamodel;

final public class FacilityImageFields {
    public static final String CENTER_X = "centerX";
    public static final String CENTER_Y = "centerY";
    public static final String ID = "id";
    public static final String URL = "url";
    public static final String URL_TEMPLATE = "urlTemplate";
    public static final String VERSION = "version";
}
