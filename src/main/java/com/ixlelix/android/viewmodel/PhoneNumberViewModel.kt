/*
 * Sends a TextPair state whose content depends on the action. DefaultFeatureToggle sends the
 * current user's phone number as the value, with no title. CredentialsAction sends the username as
 * the title and the password as the value. Any other action is ignored.
 */
package com.ixlelix.android.viewmodel

import app.actions.CredentialsAction
import app.state.TextPair
import com.ixlelix.android.fragment.DefaultFeatureToggle
import com.ixlelix.repository.UserRepository
import mvi.Action2 as Action
import javax.inject.Inject

class PhoneNumberViewModel @Inject constructor(
    private var userRepository: UserRepository,
) : BaseMviViewModel() {

    /**
     * Encapsulates parameters into a [TextPair]
     *
     * @param title label
     * @param value value
     */
    private fun sendMessage(title: String? = null, value: String? = null) = sendState(TextPair(title, value))

    override fun interpret(action: Action) = when (action) {

        is DefaultFeatureToggle -> {
            sendMessage(
                value = userRepository.currentUser.phoneNumber
            )
        }

        is CredentialsAction -> sendMessage(action.username, action.password)

        else -> {}
    }
}
