/*
 * Select-rate state carrying the full list of rates the user can choose from.
 */
package com.ixlelix.android.ui.search

import com.ixlelix.android.datamodel.RateItem

class RateListState(val rates: List<RateItem>) : SelectRateState()
