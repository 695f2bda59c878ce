/*
 * Shows ProfileSettingsFragment under a toolbar. Subclasses can switch the fragment to a secondary
 * flow by overriding isSecondaryFlow. Up either finishes with the exit transition or defers to the
 * base handling.
 */
package com.ixlelix.android.activity

import android.os.Bundle
import android.view.MenuItem
import com.ixlelix.android.fragment.ProfileSettingsFragment
import res.R

open class PersonalProfileActivity : BaseActivity() {

    protected open val isSecondaryFlow: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_fragment)

        initToolbar()

        if (savedInstanceState == null) {
            addFragment(ProfileSettingsFragment.newInstance(isSecondaryFlow))
        } else {
            refreshToolbarTitle()
        }

        // Cleared on every creation, recreations included, so the window plays no enter
        // transition.
        window.setEnterTransition(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemID = item.itemId
        return if (itemID == android.R.id.home) {
            // Only the presence of up_is_back matters, not its value.
            if (intent.hasExtra("up_is_back")) {
                super.onOptionsItemSelected(item)
            } else {
                supportFinishAfterTransition()
                true
            }
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
