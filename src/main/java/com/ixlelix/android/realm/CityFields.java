/*
 * Names the City fields by their Java names, which carry the m prefix, so ID is mId and not the
 * JSON key id; string-based queries must use these names, not the JSON ones.
 */
package com.ixlelix.android.realm;

/**
 * Parameterized String constants for fields within the {@link City}.
 */
@SuppressWarnings({"HardCodedStringLiteral", "ClassNamingConvention", "PublicInnerClass", "WeakerAccess",
        "DuplicateStringLiteralInspection"})
public final class CityFields {
    public static final String ID = "mId";
    public static final String TITLE = "mTitle";
    public static final String SLUG = "mSlug";
    public static final String LATITUDE = "mLatitude";
    public static final String LONGITUDE = "mLongitude";
}
