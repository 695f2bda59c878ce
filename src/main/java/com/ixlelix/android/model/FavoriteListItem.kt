/*
 * Display data for one favorite spot row, where the nearby place and thumbnail may be null.
 */
package com.ixlelix.android.model

import image.url.ImageUrl

data class FavoriteListItem(val facilityId: Long, val spotName: String, val nearbySavedPlace: String?, val thumbnailImage: ImageUrl?)
