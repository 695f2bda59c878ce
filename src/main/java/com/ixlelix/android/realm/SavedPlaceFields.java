/*
 * Bare field-name constants for a saved place. The string savedPlaceId also appears as
 * SavedPlaceSearchFields.SAVED_PLACE_ID.
 */
package com.ixlelix.android.realm;

public final class SavedPlaceFields {
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String SAVED_PLACE_ID = "savedPlaceId";
    public static final String DISPLAY_NAME = "displayName";
    public static final String DISPLAY_ADDRESS = "displayAddress";
    public static final String TYPE = "type";
    public static final String GOOGLE_PLACE_ID = "googlePlaceId";
}
