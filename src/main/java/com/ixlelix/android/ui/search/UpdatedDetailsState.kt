/*
 * A spot state holding price and both dates as finished strings.
 */
package com.ixlelix.android.ui.search

class UpdatedDetailsState(val price: String, val startDate: String, val endDate: String) : SpotDetailsState()
