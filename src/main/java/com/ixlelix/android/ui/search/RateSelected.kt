/*
 * MVI state carrying the one rate the user picked, implementing MviState directly.
 */
package com.ixlelix.android.ui.search

import mvi.MviState
import com.ixlelix.android.datamodel.RateItem

class RateSelected(val rate: RateItem) : MviState
