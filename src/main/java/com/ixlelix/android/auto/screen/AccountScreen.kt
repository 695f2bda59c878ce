/*
 * Builds the car account screen each time the host asks for a template, reading the current user
 * from a repository that the dependency component injects when the screen is constructed. The
 * logout action pushes a new LogoutScreen onto the screen manager's stack.
 */
package com.ixlelix.android.auto.screen

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.MessageTemplate
import com.ixlelix.repository.UserRepository
import app.inject.ComponentHolder
import javax.inject.Inject
import app.res.StringIds

/**
 * Account screen of the car app: shows the signed-in e-mail address and leads to [LogoutScreen]
 */
class AccountScreen(context: CarContext) : Screen(context) {
    @Inject lateinit var userRepository: UserRepository

    init {
        // Injection must run here, before the host first calls onGetTemplate, because reading the
        // lateinit userRepository before it is set throws.
        ComponentHolder.component.injectAccountScreen(this)
    }

    override fun onGetTemplate(): MessageTemplate =
        MessageTemplate.Builder(userRepository.getCurrentUser().emailAddress)
            .setTitle(carContext.getString(StringIds.auto_screen_title))
            .setHeaderAction(Action.BACK)
            .addAction(
                Action.Builder()
                    .setTitle(carContext.getString(StringIds.logout))
                    .setOnClickListener { screenManager.push(LogoutScreen(carContext)) }
                    .build()
            )
            .build()
}
