/*
 * Passes an on/off flag from the use-case interface straight into the stored personalized-ads
 * preference without checks.
 */
package com.ixlelix.domain.usecase.impl

import usecase.PreferencesUseCase
import com.ixlelix.android.utility.AppPreferences

class PreferencesUseCaseImpl(
    private val userPreferences: AppPreferences
) : PreferencesUseCase {
    override fun setPreferenceEnabled(isEnabled: Boolean) {
        userPreferences.enablePersonalizedAds = isEnabled
    }
}
