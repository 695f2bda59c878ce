/*
 * Lists the kinds of history entry, letting Gson turn each JSON string into a constant while type
 * keeps that same string for use in code.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Contains possible history item types.
 *
 * @property type String the type of the object.
 */
enum class HistoryTypeResponse(val type: String) {
  /**
   * Each constant's type equals its serialized name, so type gives back the exact JSON string.
   * Gson's enum adapter maps only these names, so an unlisted string is read as null rather than
   * UNKNOWN.
   */
  @SerializedName("purchase")
  PURCHASE("purchase"),

  @SerializedName("credit-purchase")
  CREDIT_PURCHASE("credit-purchase"),

  @SerializedName("refund")
  REFUND("refund"),

  @SerializedName("refund-as-credit")
  REFUND_AS_CREDIT("refund-as-credit"),

  @SerializedName("promocode")
  PROMOCODE("promocode"),

  @SerializedName("manual")
  MANUAL("manual"),

  /**
   * The constant name drops the trailing c, but the JSON value still ends in 50c.
   */
  @SerializedName("purchase-less-than-50c")
  PURCHASE_LESS_THAN_50("purchase-less-than-50c"),

  @SerializedName("auto-employee-benefit")
  AUTO_EMPLOYEE_BENEFIT("auto-employee-benefit"),

  @SerializedName("purchase-as-ixlelix")
  PURCHASE_AS_IXLELIX("purchase-as-ixlelix"),

  @SerializedName("rebook-refund-as-credit")
  REBOOK_REFUND_AS_CREDIT("rebook-refund-as-credit"),

  @SerializedName("rebook-manual")
  REBOOK_MANUAL("rebook-manual"),

  @SerializedName("referral-initial")
  REFERRAL_INITIAL("referral-initial"),

  @SerializedName("referral-initial-pending")
  REFERRAL_INITIAL_PENDING("referral-initial-pending"),

  @SerializedName("referral-friend-purchased")
  REFERRAL_FRIEND_PURCHASED("referral-friend-purchased"),

  @SerializedName("expired")
  EXPIRED("expired"),

  @SerializedName("credit-purchase-refund")
  CREDIT_PURCHASE_REFUND("credit-purchase-refund"),

  /**
   * The JSON value includes history, which the constant name leaves out.
   */
  @SerializedName("credit-history-balance-transfer")
  CREDIT_BALANCE_TRANSFER("credit-history-balance-transfer"),

  @SerializedName("revoke-due-to-dispute-loss")
  REVOKE_DUE_TO_DISPUTE_LOSS("revoke-due-to-dispute-loss"),

  @SerializedName("revoke-credit-purchase")
  REVOKE_CREDIT_PURCHASE("revoke-credit-purchase"),

  /**
   * Gson yields this only for the literal string unknown.
   */
  @SerializedName("unknown")
  UNKNOWN("unknown")
}
