/*
 * Mutable user record where id defaults to 1, endUserId to empty, metadata to an empty map and
 * isSynced to false.
 */
package com.syvinor.shake.internal.domain.models

internal data class User(
    var id: Int = 1,
    var userId: String? = null,
    var endUserId: String = "",
    var metadata: Map<String, String?> = HashMap(),
    var isSynced: Boolean = false
)
