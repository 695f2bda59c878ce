/*
 * Names Version's Java fields, including their m prefix, rather than its JSON keys such as
 * build_number.
 */
package com.ixlelix.android.datamodel;

public final class VersionFields {
	public static final String BUILD_NUMBER = "mBuildNumber";
	public static final String MARKETING_VERSION = "mMarketingVersion";
	public static final String RELEASE_DATE = "mReleaseDate";
}
