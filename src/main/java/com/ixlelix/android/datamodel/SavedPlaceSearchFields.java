/*
 * String keys pairing a saved place id with the last start and end times recorded for it.
 */
package com.ixlelix.android.datamodel;

public final class SavedPlaceSearchFields {
    public static final String SAVED_PLACE_ID = "savedPlaceId";
    public static final String LAST_START_TIME = "lastStartTime";
    public static final String LAST_END_TIME = "lastEndTime";
}
