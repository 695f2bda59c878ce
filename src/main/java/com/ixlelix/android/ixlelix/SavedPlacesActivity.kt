package com.ixlelix.android.ixlelix

import android.os.Bundle

import common.BaseActivity

class SavedPlacesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_places)

        setFragmentContainer(R.id.containerContent)

        // The action mode flag defaults to false when the caller does not pass it.
        replaceFragment(
            SavedPlacesFragment.newInstance(intent.getBooleanExtra(ACTION_MODE, false))
        )
    }

    companion object {
        private const val ACTION_MODE = "action_mode"
    }
}
