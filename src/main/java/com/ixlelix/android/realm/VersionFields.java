package com.ixlelix.android.realm;

/**
 * Realm field names of {@link Version}.
 */
public final class VersionFields {
    /**
     * The field names keep the "m" prefix; they are neither the JSON keys nor the getter names.
     */
    public static final String MARKETING_VERSION = "mMarketingVersion";
    public static final String BUILD_NUMBER = "mBuildNumber";
    public static final String RELEASE_DATE = "mReleaseDate";

}
