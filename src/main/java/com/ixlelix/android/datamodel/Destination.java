/*
 * Holds one destination read from JSON by Gson through the SerializedName keys, plus two values
 * kept on the client: a cached map point built from the coordinates and a loaded flag set through
 * setFullyLoaded. After parsing, callers read through the getters and may replace the events list.
 */
package com.ixlelix.android.datamodel;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * Fields tagged with SerializedName are filled from the keys named in the tags. mLocation and mFullyLoaded
 * are set only on the client.
 */
public class Destination {
    @SerializedName("id")
    private long mId;

    @SerializedName("airport")
    public Airport mAirport;

    @SerializedName("places_place_ids")
    private List<String> mGooglePlacesPlaceIds;

    @SerializedName("events")
    private List<Event> mEvents;

    @SerializedName("latitude")
    private double mLatitude;

    @SerializedName("longitude")
    private double mLongitude;

    @SerializedName("timezone")
    private TimeZone mTimeZone;

    @SerializedName("title")
    private String mTitle;

    private LatLng mLocation;

    private boolean mFullyLoaded;


    public Airport getAirport() {
        return mAirport;
    }

    public List<Event> getEvents() {
        // The view blocks changes made through it, but it still shows later changes to the list
        // passed to setEvents. mEvents must be non-null here, because unmodifiableList does not
        // accept null.
        return Collections.unmodifiableList(mEvents);
    }

    public List<String> getGooglePlacesPlaceIds() {
        return mGooglePlacesPlaceIds;
    }

    public long getId() {
        return mId;
    }

    public LatLng getLocation() {
        // The point is built on the first call and then cached, so the coordinates must be filled
        // before that call. Called earlier, it would keep a point at 0.0, 0.0. For example,
        // latitude 40.6 and longitude -73.8 give LatLng(40.6, -73.8).
        if (mLocation == null) {
            mLocation = new LatLng(mLatitude, mLongitude);
        }

        return mLocation;
    }
    public TimeZone getTimeZone() {
        return mTimeZone;
    }
    public String getTitle() {
        return mTitle;
    }
    public boolean hasEvents() {
        // Null is tested before size, so a missing list and an empty list both give false.
        return mEvents != null && mEvents.size() > 0;
    }
    public boolean isFullyLoaded() {
        return mFullyLoaded;
    }
    public void setEvents(List<Event> events) {
        mEvents = events;
    }
    public void setFullyLoaded(boolean fullyLoaded) {
        mFullyLoaded = fullyLoaded;
    }

}
