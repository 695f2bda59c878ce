/*
 * Spot details state holding only whether the no-extensions callout is visible.
 */
package com.ixlelix.android.ui.search

class NoExtensionsCalloutState(
    val isVisible: Boolean
) : SpotDetailsState()
