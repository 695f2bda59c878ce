/*
 * A sealed view-state base that the spot state classes here extend.
 */
package com.ixlelix.android.ui.search

import presentation.ViewState

sealed class SpotDetailsState : ViewState
