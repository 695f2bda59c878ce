// Stand-in for Huawei's install-referrer client (com.huawei.hms:ads-installreferrer), which the
// registry does not serve. Branch links it to read the AppGallery referrer; here, as on a device
// without Huawei Mobile Services, the connection always reports the service unavailable.
package com.huawei.hms.ads.installreferrer.api

import android.content.Context

/** Receives the outcome of [InstallReferrerClient.startConnection]. */
interface InstallReferrerStateListener {
    fun onInstallReferrerSetupFinished(responseCode: Int)

    fun onInstallReferrerServiceDisconnected()
}

class InstallReferrerClient private constructor() {

    /** Reports [SERVICE_UNAVAILABLE]: there is no AppGallery to ask. */
    fun startConnection(listener: InstallReferrerStateListener) =
        listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE)

    fun endConnection() {}

    class Builder internal constructor() {
        fun build() = InstallReferrerClient()
    }

    companion object {
        const val SERVICE_UNAVAILABLE = 1

        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}
