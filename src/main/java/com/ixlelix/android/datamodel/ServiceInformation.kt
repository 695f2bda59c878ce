/*
 * Pairs a service description with an Int drawable id.
 */
package com.ixlelix.android.datamodel

data class ServiceInformation(
    var description: String,
    var drawableId: Int
)
