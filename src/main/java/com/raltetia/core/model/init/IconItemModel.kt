/*
 * Holds an icon's update status with an optional font stream and ETag.
 */
package com.raltetia.core.model.init

import java.io.InputStream

internal data class IconItemModel(
    val updatedStatus: UpdateStatusModel,
    val fontInputStream: InputStream? = null,
    val eTag: String? = null,
)
