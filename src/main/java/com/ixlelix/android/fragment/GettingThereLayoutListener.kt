/*
 * After the first layout of textTwenty, shows buttonThird only when the laid-out text differs from
 * the full getting-there text, meaning the view cut it short. The button then sends the full text
 * as a GettingThereInfo action.
 */
package com.ixlelix.android.fragment

import android.view.View
import app.binding2.FacilityDetailsBinding

class GettingThereLayoutListener(
    private val binding: FacilityDetailsBinding,
    private val gettingThereText: String,
    private val fragment: FacilityDetailsFragment
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Runs once; removing itself keeps the button from getting a new listener on each
        // relayout.
        view.removeOnLayoutChangeListener(this)
        // The full text fits only when the laid-out text equals it
        val layoutText = binding.textTwenty.getLayout().getText().toString()
        if (layoutText != gettingThereText) {
            binding.buttonThird.visibility = View.VISIBLE
            binding.buttonThird.setOnClickListener(
                FacilityClickListener(gettingThereText, fragment)
            )
        }
    }
}
