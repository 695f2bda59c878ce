/*
 * Holds the returned end-user id, id and string metadata, each null by default.
 */
package com.syvinor.shake.internal.data.api.models

import fl.Expose
import fl.SerializedName

/**
 * This is a plain class rather than a data class, so it gets no generated equals or copy.
 */
internal class UpdateUserResponse {
    @Expose @SerializedName("end_user_id") var endUserId: String? = null
    @Expose @SerializedName("id") var id: String? = null
    @Expose @SerializedName("metadata_") var metadata: Map<String, String>? = null
}
