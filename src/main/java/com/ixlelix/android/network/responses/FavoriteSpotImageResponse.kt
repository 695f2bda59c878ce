package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Every field is nullable, including id, so an image may lack its URL template or centre point.
 */
data class FavoriteSpotImageResponse(
    @c_2("id")
    val id: String?,
    @c_2("version")
    val version: String?,
    @c_2("center_x")
    val centerX: Int?,
    @c_2("center_y")
    val centerY: Int?,
    @c_2("order")
    val order: Int?,
    @c_2("url_template")
    val urlTemplate: String?
)
