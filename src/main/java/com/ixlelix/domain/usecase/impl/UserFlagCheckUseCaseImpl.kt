/*
 * Answers the user flag check by reading the personalized-ads preference anew on each call.
 */
package com.ixlelix.domain.usecase.impl

import com.ixlelix.android.utility.AppPreferences
import usecase.UserFlagCheckUseCase

class UserFlagCheckUseCaseImpl(
    private val userPreferences: AppPreferences
) : UserFlagCheckUseCase {
    override fun invoke(): Boolean {
        return userPreferences.enablePersonalizedAds
    }
}
