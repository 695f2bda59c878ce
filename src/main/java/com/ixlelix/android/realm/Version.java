/*
 * Holds a marketing version, build number and release date as a Realm object that Gson fills from
 * the JSON keys marketing_version, build_number and released. Only getters are public; each goes
 * through a realmGet$ accessor, so a managed instance reads from the database. Values are set only
 * through the realmSet$ accessors.
 */
package com.ixlelix.android.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.p3_2;

import java.util.Date;

/**
 * Platform and backend version information
 */
public class Version extends RealmObject implements p3_2 {

    @SerializedName("marketing_version")
    private String mMarketingVersion;
    /**
     * An int, so a record or JSON object without a build number yields 0 rather than null.
     */
    @SerializedName("build_number")
    private int mBuildNumber;
    @SerializedName("released")
    private Date mReleaseDate;

    public Version() {
    }

    public int getBuildNumber() {
        return realmGet$mBuildNumber();
    }

    public String getMarketingVersion() {
        return realmGet$mMarketingVersion();
    }

    public Date getReleaseDate() {
        return realmGet$mReleaseDate();
    }

    @Override
    public int realmGet$mBuildNumber() {
        return mBuildNumber;
    }

    @Override
    public String realmGet$mMarketingVersion() {
        return mMarketingVersion;
    }

    @Override
    public Date realmGet$mReleaseDate() {
        return mReleaseDate;
    }

    @Override
    public void realmSet$mBuildNumber(int mBuildNumber) {
        this.mBuildNumber = mBuildNumber;
    }

    @Override
    public void realmSet$mMarketingVersion(String mMarketingVersion) {
        this.mMarketingVersion = mMarketingVersion;
    }

    @Override
    public void realmSet$mReleaseDate(Date mReleaseDate) {
        this.mReleaseDate = mReleaseDate;
    }
}
