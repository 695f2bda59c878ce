/*
 * Opens the reservation screen for the id given in the intent, in a single-pane layout with the
 * toolbar hidden.
 */
package com.ixlelix.android.garageaccess.ui

import android.os.Bundle
import android.view.View
import com.ixlelix.android.activity.BaseActivity
import com.ixlelix.ixlelix.R

class BlueAccessOnboardingActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_single_pane)

    // A missing extra gives -1, which is passed to the factory unchanged.
    val reservationId = intent.getLongExtra("RESERVATION_ID", -1)
    showFragment(ReservationFragmentFactory.create(reservationId))

    setupToolbar()

    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_out)
    // Hidden only after setupToolbar has run, so setup still finds the view.
    findViewById<View>(R.id.toolbar).visibility = View.GONE
  }
}
