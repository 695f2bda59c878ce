/*
 * A spot state holding two Int ids, for message and title.
 */
package com.ixlelix.android.ui.search

class SpotErrorState(val messageResId: Int, val titleResId: Int) : SpotDetailsState()
