package com.ixlelix.android.viewmodel

import android.content.SharedPreferences
import app.actions.BalanceAction
import app.state.PromoCodeState
import app.state.PromoCodeState.PromoCodeCheckResponseErrorState
import app.state.PromoCodeState.PromoCodeErrorText
import app.state.PromoCodeState.PromoCodeProgressState
import app.state.PromoCodeState.PromoCodeRedeemResponseErrorState
import app.state.PromoCodeState.PromoCodeRedeemSuccessfulState
import app.state.PromoCodeState.PromoCodeRequiredState
import app.state.PromoCodeState.PromoCodeSavedState
import app.state.PromoCodeState.PromoCodeUnknownErrorState
import app.state.PromoCodeState.InitialBalanceState
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.model.dto.CheckDTO
import com.ixlelix.model.dto.RedeemedDTO
import com.ixlelix.model.params.PromoCodeRequestParams
import com.ixlelix.repository.PromoCodeRepository
import com.ixlelix.repository.UserRepository
import app.booking.util.autoDisposeMaybe
import app.booking.util.logThrowable
import mvi.Action2 as MviAction
import javax.inject.Inject

class PromoCodeViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val checkoutRepository: PromoCodeRepository,
    private val sharedPreferences: SharedPreferences,
    private val priceFormatter: CurrencyFormatter,
) : BaseMviViewModel() {
    override fun interpret(action: MviAction) {
        when (action) {
            is BalanceAction.LoadInitialBalanceAction -> InitialBalanceState(
                balanceText = priceFormatter.formatCredits(userRepository.currentUser.creditWallets) ?: "",
            ).publishState(stateRelay)
            is BalanceAction.SubmitPromoCodeAction -> {
                // An empty code never reaches the repository; a code of only spaces is not empty
                // and is sent.
                if (action.promoCode.isEmpty()) {
                    PromoCodeRequiredState.publishState(stateRelay)
                } else {
                    // Progress is cleared in doOnEvent before the result is handled; no doOnDispose,
                    // since autoDisposeMaybe disposes after the result and would clear it again.
                    PromoCodeProgressState(loading = true).publishState(stateRelay)
                    checkoutRepository
                        .checkPromoCode(
                            promoCode = action.promoCode,
                            params = PromoCodeRequestParams().withEmail(userRepository.currentUser.emailAddress),
                        )
                        .doOnEvent { _, _ ->
                            PromoCodeProgressState(loading = false).publishState(stateRelay)
                        }
                        .autoDisposeMaybe()
                        .subscribe(
                            { response -> handlePromoCheckResult(action, response) },
                            { throwable -> handleCheckError(throwable) },
                        )
                }
            }
        }
    }

    /**
     * Handles the result from the promo code check and redeems credit
     * if it exists. If its not a credit, persist the promo code and continue.
     *
     * @param action the submit promo code action
     * @param response the result from the promo code check
     */
    private fun handlePromoCheckResult(
        action: BalanceAction.SubmitPromoCodeAction,
        response: retrofit2.Response<CheckDTO>,
    ) {
        // A successful response with a positive credit is redeemed; any other success, including a
        // null body or zero credit, stores the code for later use.
        if (response.isSuccessful) {
            // A null body or null credit counts as zero, so the code is saved rather than
            // redeemed.
            if ((response.body()?.credit ?: 0) > 0) {
                redeemCredit(action.promoCode)
            } else {
                // apply writes asynchronously, so the saved state is published before the write is
                // certain to be on disk.
                sharedPreferences.edit()
                    .putString("promo_code", action.promoCode)
                    .apply()
                PromoCodeSavedState(action.promoCode).publishState(stateRelay)
            }
        } else {
            // A non-successful response carries its own error text, distinct from the unknown
            // error used for thrown failures.
            PromoCodeCheckResponseErrorState(PromoCodeErrorText.CheckResponseErrorText(response)).publishState(stateRelay)
        }
    }

    /**
     * Handles an error while checking the promo code.
     *
     * @param throwable the error that occurred.
     */
    private fun handleCheckError(throwable: Throwable) {
        throwable.logThrowable()
        PromoCodeUnknownErrorState.publishState(stateRelay)
    }

    private fun redeemCredit(promoCode: String) {
        // Progress is shown again because the check's doOnEvent has already cleared it before
        // redeeming starts.
        PromoCodeProgressState(true).publishState(stateRelay)
        checkoutRepository.redeemPromoCode(promoCode)
            .doFinally {
                PromoCodeProgressState(false).publishState(stateRelay)
            }
            .autoDisposeMaybe()
            .subscribe(
                { response -> handleRedeemResult(response) },
                { throwable -> handleRedeemError(throwable) },
            )
    }

    /**
     * Handles a result from the redeem promo code endpoint by updating the
     * user's credit wallet for the new balance.
     *
     * @param response the result of redeeming the promo code
     */
    private fun handleRedeemResult(response: retrofit2.Response<RedeemedDTO>) {
        if (response.isSuccessful) {
            // A successful response with a null body publishes nothing and leaves progress to be
            // cleared by doFinally.
            response.body()?.let {
                PromoCodeRedeemSuccessfulState(
                    balanceText = priceFormatter.formatAmount(it.balance, it.currencyType),
                    creditRedeemedText = priceFormatter.formatAmount(it.creditRedeemed, it.currencyType),
                ).publishState(stateRelay)
                // The wallet is written only when the stored amount for that currency differs from
                // the returned balance, avoiding a redundant update.
                if (userRepository.getCreditAmount(it.currencyType) != it.balance) {
                    userRepository.updateCreditWalletAmount(it.currencyType, it.balance)
                }
            }
        } else {
            PromoCodeRedeemResponseErrorState(PromoCodeErrorText.RedeemResponseErrorText(response)).publishState(stateRelay)
        }
    }

    /**
     * Handles an error that occurred with redeeming the promo code.
     *
     * @param throwable the error that occurred with redeeming the promo code
     */
    private fun handleRedeemError(throwable: Throwable) {
        throwable.logThrowable()
        PromoCodeUnknownErrorState.publishState(stateRelay)
    }
}
