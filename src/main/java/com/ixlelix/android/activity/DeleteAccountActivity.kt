/*
 * Shows the delete-account sheet inside a toolbar container and passes the caller's name to it.
 * The sheet is created only on first creation.
 */
package com.ixlelix.android.activity

import android.os.Bundle
import app.res2.LayoutRes
import app.res2.ResourceIds
import com.ixlelix.android.fragment.DeleteAccountBottomSheet

class DeleteAccountActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.container)
        setupToolbar(ResourceIds.toolbar)
        if (savedInstanceState == null) {
            val callingScreen = intent.getStringExtra("fromScreen")
            showFragment(DeleteAccountBottomSheet.newInstance(callingScreen))
        } else {
            // On recreation, restoreFragmentState is called instead of refreshToolbarTitle.
            restoreFragmentState()
        }
    }
}
