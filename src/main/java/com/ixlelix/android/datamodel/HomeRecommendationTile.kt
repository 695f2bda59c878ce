/*
 * One tile's display label and link, both required non-null strings.
 */
package com.ixlelix.android.datamodel

data class HomeRecommendationTile(
        val label:String,
        val link:String
)
