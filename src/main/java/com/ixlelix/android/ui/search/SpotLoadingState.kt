/*
 * A spot state whose single flag says whether loading is shown.
 */
package com.ixlelix.android.ui.search

class SpotLoadingState(val loading: Boolean) : SpotDetailsState()
