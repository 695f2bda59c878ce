/*
 * Returns the same fragment instance on every call.
 */
package com.ixlelix.android.fragment

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
