package com.ixlelix.android.auto.screen

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.MessageTemplate
import com.ixlelix.android.R

/**
 * Shown by the car session when the host's car API level is too old for the app's screens
 */
class CompatibilityScreen(context: CarContext) : Screen(context) {
    override fun onGetTemplate(): MessageTemplate =
        MessageTemplate.Builder(carContext.getString(R.string.auto_compatibility_message))
            .setTitle(carContext.getString(R.string.auto_screen_title))
            .setHeaderAction(Action.APP_ICON)
            .build()
}
