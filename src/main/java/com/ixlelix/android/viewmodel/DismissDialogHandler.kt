/*
 * Used as a failure handler, it ignores the throwable and dismisses and clears the fragment's
 * shared active dialog.
 */
package com.ixlelix.android.viewmodel

import com.ixlelix.android.fragment.ReservationFragment
import kotlinx.coroutines.flow.FlowCollector

class DismissDialogHandler internal constructor() {
  suspend operator fun <T> invoke(collector: FlowCollector<T>, throwable: Throwable) {
    ReservationFragment.activeDialog?.dismiss()
    ReservationFragment.activeDialog = null
  }
}
