package com.ixlelix.android.fragment

import com.ixlelix.android.activity.CreditCardCallbacks

/**
 * A step of the business profile onboarding flow; it reports its progress (0-100) to the hosting
 * activity.
 */
abstract class BaseAmenitiesFragment : BaseFragment() {
    protected fun notifyProgress(progress: Int) {
        (host as? CreditCardCallbacks)?.onCodeReceived(progress)
    }
}
