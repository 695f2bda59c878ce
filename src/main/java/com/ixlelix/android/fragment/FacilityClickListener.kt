/*
 * On click, sends a GettingThereInfo action holding the getting-there text to the fragment's event
 * subject.
 */
package com.ixlelix.android.fragment

import android.view.View
import mvi.EventBus

internal class FacilityClickListener(
    private val gettingThereText: String,
    private val fragment: FacilityDetailsFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val action = GettingThereInfo(gettingThereText)
        val subject = fragment.getEventSubject()
        EventBus.send(action, subject)
    }
}
