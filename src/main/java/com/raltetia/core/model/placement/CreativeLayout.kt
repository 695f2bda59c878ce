/*
 * Like Creative, but response options sit in a map, alongside image, link and icon maps, all keyed
 * by string.
 */
package com.raltetia.core.model.placement

public data class CreativeLayout(
    val referralCreativeId: String,
    val instanceGuid: String,
    val token: String,
    val responseOptions: Map<String, ResponseOption>,
    val copy: Map<String, String>,
    val images: Map<String, CreativeImage>,
    val links: Map<String, CreativeLink>,
    val icons: Map<String, CreativeIcon>
)
