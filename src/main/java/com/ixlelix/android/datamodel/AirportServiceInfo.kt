/*
 * Pairs a description text with an Android drawable resource id.
 */
package com.ixlelix.android.datamodel

data class AirportServiceInfo(var description: String, var drawableId: Int)
