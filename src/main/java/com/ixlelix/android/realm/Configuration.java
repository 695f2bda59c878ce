/*
 * Maps a JSON settings payload onto a Realm-persisted object. Gson fills each field from the key
 * in its @SerializedName, and Realm stores the result, including two linked lists of
 * CancellationReason and Version objects. Only getters are declared, so values arrive through
 * deserialization or Realm rather than through calls on this type. Most getters return the stored
 * value unchanged, while the two incentive getters turn null into an empty string.
 */
package com.ixlelix.android.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

/**
 * Extending RealmObject makes this a Realm model, so its Java field names are the names
 * ConfigurationFields repeats as strings. Renaming a field here without updating the matching
 * constant there leaves that string pointing at no field.
 */
public class Configuration extends RealmObject {

  /**
   * Gson fills this list from the cancellation_reasons array. Nothing in this class initializes
   * it, and getCancellationReasons has no fallback when the key is missing.
   */
  @SerializedName("cancellation_reasons") private RealmList<CancellationReason> mCancellationReasons;
  @SerializedName("events_enabled") private boolean mEventsEnabled;
  @SerializedName("parking_pass_geo_fencing_kick_in_offset") private long mGeofencingKickInOffset;
  @SerializedName("parking_pass_geo_fencing_radius") private int mGeofencingRadius;
  @SerializedName("incentive_message") private String mIncentiveMessage;
  @SerializedName("incentive_promocode") private String mIncentivePromocode;
  @SerializedName("mixpanel_api_key_v2") private String mMixpanelApiKey;
  @SerializedName("mixpanel_enabled") private boolean mMixpanelEnabled;
  /**
   * The JSON key differs from the field name: Gson reads update_required_minutes into this field,
   * and getNoForceUpdateWindow returns the number unconverted.
   */
  @SerializedName("update_required_minutes") private long mNoForceUpdateWindow;
  @SerializedName("parking_pass_reservation_auto_open_starts_offset") private int mPassAutoOpenStartsOffset;
  @SerializedName("parking_pass_reservation_auto_open_ends_offset") private int mPassAutoOpenEndsOffset;
  @SerializedName("referral_credit") private int mReferralCredit;
  @SerializedName("referral_new_email_body_uneditable") private String mReferralEmailUneditableBody;
  @SerializedName("referral_new_email_body_editable") private String mReferralEmailEditableBody;
  @SerializedName("referral_facebook_post_title") private String mReferralFacebookTitle;
  @SerializedName("referral_facebook_post_body") private String mReferralFacebookBody;
  @SerializedName("referral_twitter_message") private String mReferralTwitter;
  @SerializedName("referral_sms_message") private String mReferralSms;
  @SerializedName("review_notification_body") private String mReviewNotificationBody;
  @SerializedName("update_required") private boolean mUpateRequired;
  @SerializedName("versions") private RealmList<Version> mVersions;
  @SerializedName("always_show_barcode") private boolean mAlwaysShowBarcode;
  @SerializedName("cloudinary_quality") private int mCloudinaryQuality;

  /**
   * Seeds the two incentive strings with empty text, so an object built here and never given those
   * keys reads as empty. Every other reference field starts null, and each numeric or boolean
   * field starts at zero or false.
   */
  public Configuration() {
    super();
    mIncentiveMessage = "";
    mIncentivePromocode = "";
  }


  public List<CancellationReason> getCancellationReasons() {
    return mCancellationReasons;
  }


  public long getGeofencingKickInOffset() {
    return mGeofencingKickInOffset;
  }

  public int getGeofencingRadius() {
    return mGeofencingRadius;
  }

  public long getNoForceUpdateWindow() {
    return mNoForceUpdateWindow;
  }

  public int getPassAutoOpenStartsOffset() {
    return mPassAutoOpenStartsOffset;
  }

  public int getPassAutoOpenEndsOffset() {
    return mPassAutoOpenEndsOffset;
  }

  public int getReferralCredit() {
    return mReferralCredit;
  }

  public String getReferralEmailEditableBody() {
    return mReferralEmailEditableBody;
  }

  public String getReferralEmailUneditableBody() {
    return mReferralEmailUneditableBody;
  }

  public String getReferralFacebookBody() {
    return mReferralFacebookBody;
  }

  public String getReferralFacebookTitle() {
    return mReferralFacebookTitle;
  }

  public String getReferralSms() {
    return mReferralSms;
  }

  public String getReferralTwitter() {
    return mReferralTwitter;
  }

  public String getReviewNotificationBody() {
    return mReviewNotificationBody;
  }

  public boolean isUpateRequired() {
    return mUpateRequired;
  }

  public List<Version> getVersions() {
    return mVersions;
  }

  /**
   * Returns empty text instead of null, covering any path that leaves the field null despite the
   * constructor default, so callers can test isEmpty() without a null check.
   */
  public String getIncentiveMessage() {
    return mIncentiveMessage == null ? "" : mIncentiveMessage;
  }

  public String getIncentivePromocode() {
    return mIncentivePromocode == null ? "" : mIncentivePromocode;
  }

  public boolean isEventsEnabled() {
    return mEventsEnabled;
  }

  public boolean isMixpanelEnabled() {
    return mMixpanelEnabled;
  }

  public String getMixpanelApiKey() {
    return mMixpanelApiKey;
  }

  public boolean shouldAlwaysShowBarcode() {
    return mAlwaysShowBarcode;
  }

  public int getCloudinaryQuality() {
    return mCloudinaryQuality;
  }
}
