package com.ixlelix.android.fragment

import android.content.Context
import com.ixlelix.android.R
import com.ixlelix.android.activity.CreditCardCallbacks

/**
 * Base of the business profile onboarding steps: when the host activity implements
 * CreditCardCallbacks it receives the steps' callbacks and their progress (0-100).
 */
abstract class BaseAmenitiesFragment : BaseFragment() {

    protected var callbacks: CreditCardCallbacks? = null

    /** Title used while the step runs inside the onboarding flow. */
    protected val titleResId: Int = R.string.business_profile_onboarding_title

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = context as? CreditCardCallbacks
    }

    override fun onDetach() {
        callbacks = null
        super.onDetach()
    }

    protected fun notifyProgress(progress: Int) {
        callbacks?.onCodeReceived(progress)
    }
}
