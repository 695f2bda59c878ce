package com.ixlelix.repository

import android.content.Context
import androidx.preference.PreferenceManager
import app.api.IxleLixApi
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Registers the device's Firebase token, which the messaging service stores as "fcm_reg_id", with
 * the backend, so that reservation messages reach this device.
 */
@Singleton
class PushTokenRepository @Inject constructor(
    private val context: Context,
    private val api: IxleLixApi,
    private val ioScheduler: Scheduler
) {
    fun registerPushToken() {
        val token = PreferenceManager.getDefaultSharedPreferences(context).getString("fcm_reg_id", null) ?: return
        api.registerFcmToken(token)
            .subscribeOn(ioScheduler)
            .subscribe({ Timber.d("Push token registered") }, { Timber.e(it, "Push token not registered") })
    }
}
