/*
 * Hosts SavedPlacesFragment under a toolbar and passes it the boolean action_mode extra, which is
 * false when absent.
 */
package com.ixlelix.android.activity

import android.os.Bundle

import com.ixlelix.android.fragment.SavedPlacesFragment
import resources.R

class SavedPlacesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_places)
        setupToolbar(R.id.toolbar)

        // On recreation the fragment manager restores the existing fragment, so a second copy is
        // added only on first creation.
        if (savedInstanceState == null) {
            replaceFragment(
                SavedPlacesFragment.newInstance(intent.getBooleanExtra(ACTION_MODE, false))
            )
        }
    }

    companion object {
        private const val ACTION_MODE = "action_mode"
    }
}
