package com.ixlelix.android.activity

/**
 * Host of the onboarding success screen: opens the chosen profile screen, or leaves onboarding.
 */
interface OnboardingListener {
    fun openActivity(clazz: Class<*>)
    fun exitOnboarding()
}
