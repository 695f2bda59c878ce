/*
 * A spot state holding a list of ThingsYouShouldKnowType items, possibly empty.
 */
package com.ixlelix.android.ui.search

class ThingsYouShouldKnowState(val items: List<ThingsYouShouldKnowType>) : SpotDetailsState()
