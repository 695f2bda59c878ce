/*
 * Holds the rate id that render marks as selected.
 */
package com.ixlelix.android.ui.search

class SelectedRateState(val selectedRateId: Int) : SelectRateState()
