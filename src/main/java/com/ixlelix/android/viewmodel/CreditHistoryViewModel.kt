package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import app.actions.SimpleAction
import app.state.CreditHistoryState.CreditHistoryLoaded
import app.state.CreditHistoryState.EmptyCreditState
import app.state.CreditHistoryState.LoadErrorCreditState
import app.state.CreditHistoryState.LoadingCreditState
import ar.GetCreditHistoryUseCase
import com.ixlelix.android.model.CreditHistoryListItem
import mvi.Action2 as Action
import kotlinx.coroutines.launch
import tq.CreditHistoryItem
import tq.CreditHistoryResult
import tq.CreditHistoryType

/**
 * Turns the credit history flow into list states for the screen.
 */
class CreditHistoryViewModel(
    private val getCreditHistory: GetCreditHistoryUseCase,
) : BaseMviViewModel() {
    override fun interpret(action: Action) {
        when (action) {
            is SimpleAction.Opened, is SimpleAction.Closed -> loadCreditHistory()
            else -> {}
        }
    }

    private fun loadCreditHistory() {
        // Sent before collecting so an old list is cleared before the new results arrive.
        sendState(EmptyCreditState)
        viewModelScope.launch {
            // Each emission replaces the screen state, so a Loading after a Success shows the
            // spinner again.
            getCreditHistory().collect { result ->
                when (result) {
                    is CreditHistoryResult.Loading -> sendState(LoadingCreditState)
                    is CreditHistoryResult.Success -> sendState(
                        CreditHistoryLoaded(
                            result.items.map {
                                toListItem(
                                    it,
                                )
                            },
                        ),
                    )
                    is CreditHistoryResult.Error -> sendState(LoadErrorCreditState(result.error))
                }
            }
        }
    }

    /**
     * The when is used as an expression over an enum, so it must list every CreditHistoryType;
     * adding a type without a branch here will not compile.
     */
    private fun toListItem(item: CreditHistoryItem): CreditHistoryListItem = CreditHistoryListItem(
        id = item.id,
        title = item.title,
        primary =
        when (item.type) {
            // Only purchase, promo code, referral and unknown entries pass item.detail through;
            // the other types show fixed text.
            CreditHistoryType.PURCHASE -> CreditHistoryListItem.PrimaryText.Purchase(item.detail)
            CreditHistoryType.CREDIT_PURCHASE -> CreditHistoryListItem.PrimaryText.CreditPurchase
            CreditHistoryType.REFUND -> CreditHistoryListItem.PrimaryText.Refund
            CreditHistoryType.REFUND_AS_CREDIT -> CreditHistoryListItem.PrimaryText.RefundAsCredit
            CreditHistoryType.PROMOCODE -> CreditHistoryListItem.PrimaryText.PromoCode(item.detail)
            CreditHistoryType.MANUAL -> CreditHistoryListItem.PrimaryText.Manual
            CreditHistoryType.AUTO_EMPLOYEE_BENEFIT -> CreditHistoryListItem.PrimaryText.AutoEmployeeBenefit
            CreditHistoryType.REFERRAL_INITIAL -> CreditHistoryListItem.PrimaryText.ReferralInitial(item.detail)
            CreditHistoryType.REFERRAL_PENDING -> CreditHistoryListItem.PrimaryText.ReferralPending(item.detail)
            CreditHistoryType.REFERRAL_FRIEND_PURCHASED ->
                CreditHistoryListItem.PrimaryText.ReferralFriendPurchased(
                    item.detail,
                )
            CreditHistoryType.EXPIRED -> CreditHistoryListItem.PrimaryText.Expired
            CreditHistoryType.CREDIT_PURCHASE_REFUND -> CreditHistoryListItem.PrimaryText.CreditPurchaseRefund
            CreditHistoryType.CREDIT_BALANCE_TRANSFER -> CreditHistoryListItem.PrimaryText.CreditBalanceTransfer
            CreditHistoryType.REVOKE -> CreditHistoryListItem.PrimaryText.Revoke
            // Unknown keeps the raw detail so an entry of an unrecognised type still shows
            // something.
            CreditHistoryType.UNKNOWN -> CreditHistoryListItem.PrimaryText.Unknown(item.detail)
        },
        secondary = item.secondaryText,
        isPositive = item.isPositive,
    )
}
