/*
 * A view action carrying a list position, which may be null.
 */
package com.ixlelix.android.ui.search

import presentation.ViewAction

class ShowRateInfoAction(val position: Int?) : ViewAction
