/*
 * Spot details state listing restrictions as plain strings. An empty list is allowed.
 */
package com.ixlelix.android.ui.search

class RestrictionApplyState(
    val restrictions: List<String>
) : SpotDetailsState()
