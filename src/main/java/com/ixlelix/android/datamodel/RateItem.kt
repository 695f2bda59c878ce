/*
 * Rate row with formatted price text and a description resource id.
 */
package com.ixlelix.android.datamodel

data class RateItem(
    val id: Int,
    val title: String,
    val price: String,
    val descriptionResId: Int,
    val isSelected: Boolean
)
