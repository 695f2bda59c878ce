/*
 * Maps each deleted-user event from the repository into a result. On success it logs out while
 * keeping the promo code, clears all repository data and resets the stored email and login method
 * before reporting success. On failure it passes along the error message.
 */
package com.ixlelix.domain.usecase.impl

import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.repository.LoginController
import com.ixlelix.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import usecase.DeleteUserAction
import app.account.state.DeleteUserResult

class DeleteUserUseCase(
    private val loginController: LoginController,
    private val preferences: AppPreferences,
    private val userRepository: UserRepository
) : DeleteUserAction {

    override suspend operator fun invoke(): Flow<DeleteUserResult> {
        return userRepository.observeDeletedUser().map { deleteUserDTO ->
            if (deleteUserDTO.isSuccess) {
                // These steps run inside map, so they repeat for every success event the
                // repository emits.
                loginController.logOut(retainPromoCode = true)
                userRepository.clearAllData()
                preferences.previousUserEmail = null
                preferences.loginMethod = -1
                DeleteUserResult.DeleteUserSuccessModel
            } else {
                DeleteUserResult.DeleteUserErrorModel(deleteUserDTO.errorMessage)
            }
        }
    }
}
