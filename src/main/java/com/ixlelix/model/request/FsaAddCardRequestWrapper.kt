/*
 * Gson-serialized request body pairing commuter info with a card token; the card is sent as
 * non-default unless the caller sets isDefault.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

import com.ixlelix.android.datamodel.CommuterInfo

class FsaAddCardRequestWrapper(
  @field:SerializedName("commuter_info") val commuterInfo: CommuterInfo,
  @field:SerializedName("stripe_token") val stripeToken: String,
  @field:SerializedName("is_default") val isDefault: Boolean = false
)
