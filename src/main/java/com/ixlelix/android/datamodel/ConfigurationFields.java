/*
 * Lists the field names of Configuration as string constants, so Realm queries and sorts can refer
 * to them without literal strings scattered around. Each value must equal the Java field name
 * exactly, m prefix and spelling included. The compiler does not check this, so renaming a field
 * in Configuration means updating its constant by hand. Each linked list gets a nested class whose
 * constants are dotted paths into the linked objects, with $ holding the bare link name.
 */
package com.ixlelix.android.datamodel;

final public class ConfigurationFields {
    public static final String ALWAYS_SHOW_BARCODE = "mAlwaysShowBarcode";
    public static final String CLOUDINARY_QUALITY = "mCloudinaryQuality";
    public static final String EVENTS_ENABLED = "mEventsEnabled";
    public static final String GEOFENCING_KICK_IN_OFFSET = "mGeofencingKickInOffset";
    public static final String GEOFENCING_RADIUS = "mGeofencingRadius";
    public static final String INCENTIVE_MESSAGE = "mIncentiveMessage";
    public static final String INCENTIVE_PROMOCODE = "mIncentivePromocode";
    public static final String MIXPANEL_API_KEY = "mMixpanelApiKey";
    public static final String MIXPANEL_ENABLED = "mMixpanelEnabled";
    public static final String NO_FORCE_UPDATE_WINDOW = "mNoForceUpdateWindow";
    public static final String PASS_AUTO_OPEN_ENDS_OFFSET = "mPassAutoOpenEndsOffset";
    public static final String PASS_AUTO_OPEN_STARTS_OFFSET = "mPassAutoOpenStartsOffset";
    public static final String REFERRAL_CREDIT = "mReferralCredit";
    public static final String REFERRAL_EMAIL_EDITABLE_BODY = "mReferralEmailEditableBody";
    public static final String REFERRAL_EMAIL_UNEDITABLE_BODY = "mReferralEmailUneditableBody";
    public static final String REFERRAL_FACEBOOK_BODY = "mReferralFacebookBody";
    public static final String REFERRAL_FACEBOOK_TITLE = "mReferralFacebookTitle";
    public static final String REFERRAL_SMS = "mReferralSms";
    public static final String REFERRAL_TWITTER = "mReferralTwitter";
    public static final String REVIEW_NOTIFICATION_BODY = "mReviewNotificationBody";
    /**
     * Matches the field mUpateRequired letter for letter, which is what a field-name lookup needs.
     */
    public static final String UPATE_REQUIRED = "mUpateRequired";

    /**
     * BUILD_NUMBER, for example, reads as the link mVersions followed by the Version field
     * mBuildNumber, which filters a Configuration by a field of its versions; $ is the link name
     * alone.
     */
    public static final class VERSIONS {
        public static final String BUILD_NUMBER = "mVersions.mBuildNumber";
        public static final String MARKETING_VERSION = "mVersions.mMarketingVersion";
        public static final String RELEASE_DATE = "mVersions.mReleaseDate";
        public static final String $ = "mVersions";
    }

    public static final class CANCELLATION_REASONS {
        public static final String ID = "mCancellationReasons.mId";
        public static final String TITLE = "mCancellationReasons.mTitle";
        public static final String $ = "mCancellationReasons";
    }

}
