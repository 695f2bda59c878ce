package com.ixlelix.android.fragment

/**
 * Receives the date (and, for two-step types, the end date) picked in [DateTimePickerDialogFragment].
 */
typealias DateTimePickerResultListener = (DateTimePickerResult) -> Unit
