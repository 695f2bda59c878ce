/*
 * Hosts the add-or-edit vehicle screen. createIntent packs the caller's options into extras, and
 * onCreate unpacks them and hands them to VehicleActionFragment. When the fragment posts a result,
 * its vehicle id becomes this activity's result and the activity finishes. Extras are read only
 * when there is no saved state, because on recreation the fragment manager restores the fragment
 * with its own arguments.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.res2.BuildChecks
import app.res2.LayoutRes
import app.res2.ResourceIds
import com.ixlelix.android.fragment.VehicleActionFragment

class AddOrEditVehicleActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(LayoutRes.addOrEditVehicle)
    setupToolbar(ResourceIds.addOrEditVehicleToolbar)

    // Registered on every creation, before the fragment is added, so a result posted under
    // "RESULT_KEY" finishes this activity with the vehicle id, after recreation too.
    supportFragmentManager.setFragmentResultListener("RESULT_KEY", this) { requestKey, result ->
      finishWithVehicleResult(requestKey, result)
    }

    if (savedInstanceState == null) {
      // The typed getSerializableExtra overload exists only from Tiramisu, hence the branch. The
      // outer cast throws if the extra is missing or is another type, so every launch must supply
      // it, as createIntent does.
      val vehicleActionType: ReservationScreenType =
        (if (BuildChecks.isAtLeastTiramisu()) {
          intent.getSerializableExtra("EXTRA_VEHICLE_ACTION_TYPE", ReservationScreenType::class.java)
        } else {
          @Suppress("DEPRECATION")
          intent.getSerializableExtra("EXTRA_VEHICLE_ACTION_TYPE") as? ReservationScreenType
        }) as ReservationScreenType
      // -1 means "no vehicle", the same default createIntent uses.
      val vehicleId = intent.getLongExtra("EXTRA_VEHICLE_ID", -1)
      val isOversize = intent.getBooleanExtra("EXTRA_IS_OVERSIZE", false)
      val quickMode = intent.getBooleanExtra("EXTRA_QUICK_MODE", false)
      val actionOptional = intent.getBooleanExtra("EXTRA_ACTION_OPTIONAL", false)
      val searchSource = intent.getBooleanExtra("EXTRA_SEARCH_SOURCE", false)
      val updateLicensePlateOnly = intent.getBooleanExtra("EXTRA_UPDATE_LICENSE_PLATE_ONLY", false)
      val guestMode = intent.getBooleanExtra("EXTRA_GUEST_MODE", false)
      // This maps -1 back to null, undoing createIntent's substitution. For example, reservationId
      // = null is sent as -1L and read back here as null.
      val reservationId = intent.getLongExtra("EXTRA_RESERVATION_ID", -1).takeIf { it != -1L }
      val requireState = intent.getBooleanExtra("EXTRA_REQUIRE_STATE", false)

      replaceFragment(
        VehicleActionFragment.newInstance(
          vehicleActionType = vehicleActionType,
          vehicleId = vehicleId,
          isOversize = isOversize,
          isQuickMode = quickMode,
          isActionOptional = actionOptional,
          isSearchSource = searchSource,
          isUpdateLicensePlateOnly = updateLicensePlateOnly,
          isGuestMode = guestMode,
          reservationId = reservationId,
          isRequireState = requireState
        )
      )
    } else {
      // After recreation the fragment is already restored, so only the toolbar title needs
      // refreshing.
      refreshToolbarTitle()
    }
  }

  private fun finishWithVehicleResult(
    requestKey: String,
    result: Bundle
  ) {
    // Only the vehicle id is copied through. If the fragment's bundle lacks the key, getLong
    // yields 0.
    val intent = Intent().putExtra("RESULT_VEHICLE_ID", result.getLong("RESULT_VEHICLE_ID"))
    setResult(RESULT_OK, intent)
    finish()
  }

  companion object {
    fun createIntent(
      activity: Activity,
      vehicleActionType: ReservationScreenType,
      vehicleId: Long = -1,
      isOversize: Boolean = false,
      quickMode: Boolean = false,
      actionOptional: Boolean = false,
      searchSource: Boolean = false,
      updateLicensePlateOnly: Boolean = false,
      guestMode: Boolean = false,
      reservationId: Long? = null,
      requireState: Boolean = false
    ): Intent {
      // A null reservationId is stored as -1L because the extra is a primitive long; onCreate
      // turns -1 back into null.
      return Intent(activity, AddOrEditVehicleActivity::class.java)
        .putExtra("EXTRA_VEHICLE_ACTION_TYPE", vehicleActionType)
        .putExtra("EXTRA_VEHICLE_ID", vehicleId)
        .putExtra("EXTRA_IS_OVERSIZE", isOversize)
        .putExtra("EXTRA_QUICK_MODE", quickMode)
        .putExtra("EXTRA_ACTION_OPTIONAL", actionOptional)
        .putExtra("EXTRA_SEARCH_SOURCE", searchSource)
        .putExtra("EXTRA_UPDATE_LICENSE_PLATE_ONLY", updateLicensePlateOnly)
        .putExtra("EXTRA_GUEST_MODE", guestMode)
        .putExtra("EXTRA_RESERVATION_ID", reservationId ?: -1L)
        .putExtra("EXTRA_REQUIRE_STATE", requireState)
    }
  }
}
