/*
 * Holds an app version record as a Realm object filled from JSON with snake_case keys. It offers
 * getters only, with no setters or constructor arguments.
 */
package com.ixlelix.android.datamodel;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.Date;

public class Version extends RealmObject {

	/**
	 * If "build_number" is missing from the JSON, Gson leaves this int at its default of 0.
	 */
	@SerializedName("build_number")
	private int mBuildNumber;

	@SerializedName("marketing_version")
	private String mMarketingVersion;

	@SerializedName("released")
	private Date mReleaseDate;

	public int getBuildNumber() {
		return mBuildNumber;
	}

	public String getMarketingVersion() {
		return mMarketingVersion;
	}

	public Date getReleaseDate() {
		return mReleaseDate;
	}

}
