package com.ixlelix.model.request

import J6.c_2

import com.ixlelix.android.datamodel.CommuterInfo

/**
 * Request body for adding an FSA card; isDefault is sent as false unless the caller sets it.
 */
class FsaAddCardRequestWrapper(
  @field:c_2("commuter_info") val commuterInfo: CommuterInfo,
  @field:c_2("stripe_token") val stripeToken: String,
  @field:c_2("is_default") val isDefault: Boolean = false
)
