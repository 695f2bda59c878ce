/*
 * String keys for a saved place's stored fields: its id, type, display name and address,
 * coordinates and a place id.
 */
package com.ixlelix.android.datamodel;

public final class SavedPlaceFields {
    public static final String SAVED_PLACE_ID = "savedPlaceId";
    public static final String TYPE = "type";
    public static final String DISPLAY_NAME = "displayName";
    public static final String DISPLAY_ADDRESS = "displayAddress";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String GOOGLE_PLACE_ID = "googlePlaceId";
}
