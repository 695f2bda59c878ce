package com.ixlelix.android.model

/**
 * A simple data class holding the content of a cross sell card
 */
data class CrossSellCardItem(
    val title: String,
    val subtitle: String?,
    val image: Image,
    val deepLink: String
)
