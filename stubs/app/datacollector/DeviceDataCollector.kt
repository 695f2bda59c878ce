package datacollector

import android.app.Activity
import android.content.Context

/**
 * Stand-in for Braintree's device data collector (not served by the registry): the members
 * PayPalActivity calls. There is no fraud-data service here, so collection always fails.
 */
class DeviceDataCollector(private val context: Context, private val merchantId: String) {
    fun collectDeviceData(activity: Activity, request: DataCollectorRequest, callback: (DeviceDataResult) -> Unit) {
        callback(DeviceDataResult.Failure(IllegalStateException("Device data collection is not available")))
    }
}

class DataCollectorRequest(val hasUserLocationConsent: Boolean)

sealed class DeviceDataResult {
    class Success(val data: String) : DeviceDataResult()
    class Failure(val error: Throwable) : DeviceDataResult()
}
