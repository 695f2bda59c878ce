/*
 * Forwards activity results and resume/pause steps to GooglePayLauncher, passing the injected
 * AppConfig when the client is preloaded.
 */
package com.ixlelix.android.activity

import app.analytics.GooglePayLauncher
import android.content.Intent
import app.config.AppConfig
import javax.inject.Inject

abstract class EnvironmentActivity : BaseActivity() {
    @Inject
    lateinit var environment: AppConfig

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        GooglePayLauncher.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        GooglePayLauncher.clearClient()
    }

    override fun onResume() {
        super.onResume()
        with(GooglePayLauncher) {
            // environment is a lateinit field, so it must be injected before onResume runs or this
            // read throws; the client is preloaded before the ready check, and onPause clears it,
            // so each resume repeats both steps.
            preloadClient(this@EnvironmentActivity, environment)
            checkReadyToPay()
        }
    }
}
