/*
 * Uses the same three fields and wire keys as RegisterUserRequest, including the GsonExclude mark
 * on metadata, but as a separate type.
 */
package com.syvinor.shake.internal.data.api.models

import com.syvinor.shake.internal.GsonExclude
import fl.Expose
import fl.SerializedName

internal data class UpdateUserRequest(
    @Expose @SerializedName("end_user_id") var endUserId: String? = null,

    @GsonExclude
    @Expose @SerializedName("metadata_") var metadata: Map<String, String>? = null,

    @Expose @SerializedName("device_token") var token: String? = null
)
