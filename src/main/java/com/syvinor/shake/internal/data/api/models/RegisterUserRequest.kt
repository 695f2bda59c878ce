/*
 * Holds the end-user id, a string metadata map and a device token for a registration request. Each
 * field is nullable and defaults to null.
 */
package com.syvinor.shake.internal.data.api.models

import com.syvinor.shake.internal.GsonExclude
import fl.Expose
import fl.SerializedName

internal data class RegisterUserRequest(
    @Expose @SerializedName("end_user_id") var endUserId: String? = null,

    @GsonExclude
    @Expose @SerializedName("metadata_") var metadata: Map<String, String>? = null,

    @Expose @SerializedName("device_token") var token: String? = null,
)
