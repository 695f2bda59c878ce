/*
 * Pairs a title with an ordered list of label-and-link tiles.
 */
package com.ixlelix.android.datamodel

data class HomeRecommendation(
        val title:String,
        val tiles:List<HomeRecommendationTile>
)
