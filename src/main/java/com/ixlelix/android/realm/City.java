/*
 * Represents a city with id, title, slug and coordinates, filled either by Gson from JSON or by
 * the full constructor, and stored as a Realm object. Every getter, including getLatLng, reads
 * through the realmGet$ accessors from x0_2, and the full constructor writes through realmSet$. A
 * subclass that overrides those accessors therefore sees every read and write. CityFields names
 * these fields for string-based lookups.
 */
package com.ixlelix.android.realm;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.x0_2;

public class City extends RealmObject implements x0_2 {

    @SerializedName("id")
    private long mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("slug")
    private String mSlug;
    /**
     * Primitive floats, so missing coordinates read as 0 and getLatLng then gives the point 0,0.
     */
    @SerializedName("latitude")
    private float mLatitude;
    @SerializedName("longitude")
    private float mLongitude;

    public City() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).b();
        }
    }

    /**
     * Repeats the proxy check of the no-argument constructor, because calling this one does not
     * run the other; values are then assigned through realmSet$ rather than by direct field
     * writes.
     */
    public City(long id, String title, String slug, float latitude, float longitude) {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).b();
        }
        realmSet$mId(id);
        realmSet$mTitle(title);
        realmSet$mSlug(slug);
        realmSet$mLatitude(latitude);
        realmSet$mLongitude(longitude);
    }

    public long getId() {
        return realmGet$mId();
    }

    public String getTitle() {
        return realmGet$mTitle();
    }

    public String getSlug() {
        return realmGet$mSlug();
    }

    public float getLatitude() {
        return realmGet$mLatitude();
    }

    public float getLongitude() {
        return realmGet$mLongitude();
    }

    /**
     * The float coordinates are widened to the doubles that LatLng takes, so 40.7f becomes
     * 40.70000076293945. A new LatLng is built on each call.
     */
    public LatLng getLatLng() {
        return new LatLng(realmGet$mLatitude(), realmGet$mLongitude());
    }

    @Override
    public long realmGet$mId() {
        return mId;
    }

    @Override
    public float realmGet$mLatitude() {
        return mLatitude;
    }

    @Override
    public float realmGet$mLongitude() {
        return mLongitude;
    }

    @Override
    public String realmGet$mSlug() {
        return mSlug;
    }

    @Override
    public String realmGet$mTitle() {
        return mTitle;
    }

    @Override
    public void realmSet$mId(long mId) {
        this.mId = mId;
    }

    @Override
    public void realmSet$mLatitude(float mLatitude) {
        this.mLatitude = mLatitude;
    }

    @Override
    public void realmSet$mLongitude(float mLongitude) {
        this.mLongitude = mLongitude;
    }

    @Override
    public void realmSet$mSlug(String mSlug) {
        this.mSlug = mSlug;
    }

    @Override
    public void realmSet$mTitle(String mTitle) {
        this.mTitle = mTitle;
    }

}
