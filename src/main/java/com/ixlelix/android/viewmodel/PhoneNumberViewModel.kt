package com.ixlelix.android.viewmodel

import app.actions.CredentialsAction
import app.state.TextPair
import app.state.emit
import com.ixlelix.android.fragment.DefaultFeatureToggle
import com.ixlelix.repository.UserRepository
import core.Action

internal class PhoneNumberViewModel(
    private var userRepository: UserRepository,
) : BaseViewModel() {

    /**
     * Encapsulates parameters into a [TextPair]
     *
     * @param title label
     * @param value value
     */
    private fun sendMessage(title: String? = null, value: String? = null) = TextPair(title, value).emit(stateRelay)

    override fun handleAction(action: Action) = when (action) {

        is DefaultFeatureToggle -> {
            // Sends only the current user's phone number, with no title.
            sendMessage(
                value = userRepository.currentUser.phoneNumber
            )
        }

        is CredentialsAction -> sendMessage(action.username, action.password)

        else -> {}
    }
}
