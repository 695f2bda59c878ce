/*
 * Holds app-wide settings that arrive as JSON and are persisted through Realm. Gson's
 * @SerializedName maps each snake_case key onto an m-prefixed field. Because the class extends
 * RealmObject, those same field names are what Realm stores and queries, and ConfigurationFields
 * lists them as strings. There are no setters, so values arrive only through deserialization or
 * Realm. Primitive fields fall back to 0 or false when a key is missing, while String and list
 * fields stay null unless noted otherwise.
 */
package com.ixlelix.android.datamodel;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class Configuration extends RealmObject {

    @SerializedName("parking_pass_geo_fencing_radius")
    private int mGeofencingRadius;
    @SerializedName("parking_pass_geo_fencing_kick_in_offset")
    private long mGeofencingKickInOffset;
    @SerializedName("update_required")
    private boolean mUpateRequired;
    @SerializedName("update_required_minutes")
    private long mNoForceUpdateWindow;
    @SerializedName("parking_pass_reservation_auto_open_starts_offset")
    private int mPassAutoOpenStartsOffset;
    @SerializedName("parking_pass_reservation_auto_open_ends_offset")
    private int mPassAutoOpenEndsOffset;
    @SerializedName("cloudinary_quality")
    private int mCloudinaryQuality;
    @SerializedName("events_enabled")
    private boolean mEventsEnabled;
    @SerializedName("mixpanel_api_key_v2")
    private String mMixpanelApiKey;
    @SerializedName("mixpanel_enabled")
    private boolean mMixpanelEnabled;
    @SerializedName("review_notification_body")
    private String mReviewNotificationBody;
    /**
     * Reasons arrive as a JSON array and are kept in a RealmList so they persist with this object;
     * ConfigurationFields.CANCELLATION_REASONS gives dotted paths into their mId and mTitle
     * fields.
     */
    @SerializedName("cancellation_reasons")
    private RealmList<CancellationReason> mCancellationReasons;
    /**
     * Starts as the empty string for objects built without this key. The getter still checks for
     * null because an explicit null in the JSON replaces that default during Gson deserialization.
     */
    @SerializedName("incentive_message")
    private String mIncentiveMessage = "";
    @SerializedName("incentive_promocode")
    private String mIncentivePromocode = "";
    @SerializedName("referral_credit")
    private int mReferralCredit;
    @SerializedName("referral_facebook_post_title")
    private String mReferralFacebookTitle;
    @SerializedName("referral_facebook_post_body")
    private String mReferralFacebookBody;
    @SerializedName("referral_twitter_message")
    private String mReferralTwitter;
    @SerializedName("referral_sms_message")
    private String mReferralSms;
    @SerializedName("referral_new_email_body_editable")
    private String mReferralEmailEditableBody;
    @SerializedName("referral_new_email_body_uneditable")
    private String mReferralEmailUneditableBody;
    @SerializedName("versions")
    private RealmList<Version> mVersions;
    @SerializedName("always_show_barcode")
    private boolean mAlwaysShowBarcode;

    /**
     * Returns the stored RealmList itself rather than a copy, so callers see later changes and any
     * change they make goes into this object's list; it can be null when no reasons were set.
     */
    public List<CancellationReason> getCancellationReasons() {
        return mCancellationReasons;
    }

    public int getCloudinaryQuality() {
        return mCloudinaryQuality;
    }

    public long getGeofencingKickInOffset() {
        return mGeofencingKickInOffset;
    }

    public int getGeofencingRadius() {
        return mGeofencingRadius;
    }

    public String getMixpanelApiKey() {
        return mMixpanelApiKey;
    }

    public long getNoForceUpdateWindow() {
        return mNoForceUpdateWindow;
    }

    public int getPassAutoOpenEndsOffset() {
        return mPassAutoOpenEndsOffset;
    }

    public int getPassAutoOpenStartsOffset() {
        return mPassAutoOpenStartsOffset;
    }

    public String getReviewNotificationBody() {
        return mReviewNotificationBody;
    }

    /**
     * Turns a null message into the empty string, so callers can use the result without a null
     * check; the other String getters here return null as-is.
     */
    public String getIncentiveMessage() {
        return mIncentiveMessage == null ? "" : mIncentiveMessage;
    }

    public String getIncentivePromocode() {
        return mIncentivePromocode == null ? "" : mIncentivePromocode;
    }

    public int getReferralCredit() {
        return mReferralCredit;
    }

    public String getReferralFacebookTitle() {
        return mReferralFacebookTitle;
    }

    public String getReferralFacebookBody() {
        return mReferralFacebookBody;
    }

    public String getReferralTwitter() {
        return mReferralTwitter;
    }

    public String getReferralSms() {
        return mReferralSms;
    }

    public String getReferralEmailEditableBody() {
        return mReferralEmailEditableBody;
    }

    public String getReferralEmailUneditableBody() {
        return mReferralEmailUneditableBody;
    }

    /**
     * The name keeps the field's spelling, which ConfigurationFields.UPATE_REQUIRED also uses as
     * the query key, so renaming one without the other breaks that lookup.
     */
    public boolean isUpateRequired() {
        return mUpateRequired;
    }

    public boolean isMixpanelEnabled() {
        return mMixpanelEnabled;
    }

    public boolean isEventsEnabled() {
        return mEventsEnabled;
    }

    public boolean shouldAlwaysShowBarcode() {
        return mAlwaysShowBarcode;
    }

    /**
     * Like getCancellationReasons, this hands out the live RealmList typed as List, and it can be
     * null.
     */
    public List<Version> getVersions() {
        return mVersions;
    }


}
