/*
 * Asks the user to confirm logging out: the primary action logs out through LoginController and
 * closes the whole car app, while cancel only pops this screen and returns to the one below.
 * LoginController is set by field injection in init.
 */
package com.ixlelix.android.auto.screen

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.MessageTemplate
import com.ixlelix.repository.LoginController
import app.inject.ComponentHolder
import javax.inject.Inject
import app.res.StringIds

/**
 * Confirmation screen for logging the user out
 */
class LogoutScreen(context: CarContext) : Screen(context) {
    @Inject lateinit var loginController: LoginController

    init {
        ComponentHolder.component.injectLogoutScreen(this)
    }

    override fun onGetTemplate(): MessageTemplate =
        MessageTemplate.Builder(carContext.getString(StringIds.logout_confirmation))
            .setTitle(carContext.getString(StringIds.auto_screen_title))
            .setHeaderAction(Action.APP_ICON)
            .addAction(
                Action.Builder()
                    .setBackgroundColor(CarColor.PRIMARY)
                    .setTitle(carContext.getString(StringIds.logout))
                    .setOnClickListener {
                        // The session is logged out before the car app closes, so the next launch
                        // starts signed out.
                        loginController.logOut(true)
                        carContext.finishCarApp()
                    }
                    .build()
            )
            .addAction(
                Action.Builder()
                    .setOnClickListener { finish() }
                    .setTitle(carContext.getString(StringIds.cancel))
                    .build()
            )
            .build()
}
