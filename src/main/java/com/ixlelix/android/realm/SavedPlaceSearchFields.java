/*
 * Three field-name constants: a saved place id plus the last start and end times.
 */
package com.ixlelix.android.realm;

public final class SavedPlaceSearchFields {
    public static final String SAVED_PLACE_ID = "savedPlaceId";
    public static final String LAST_START_TIME = "lastStartTime";
    public static final String LAST_END_TIME = "lastEndTime";
}
