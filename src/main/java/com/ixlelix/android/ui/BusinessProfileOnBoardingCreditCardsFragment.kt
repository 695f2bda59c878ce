/*
 * Shows the user's saved credit cards as a selectable list in the business profile onboarding
 * flow. From this list the user picks a card to continue, adds a new card, or deletes one.
 * onBindingCreated wires the toolbar, list and buttons, then preselects the repository's Google
 * Wallet card. onResume listens for a card id passed back from another screen and refetches the
 * cards from secureApi into creditCardRepository. selectedCardId is the shared state:
 * updateSelectedCard, the result observer and deleteCard change it, and every list rebuild goes
 * through buildAdapterItems with the sorted repository cards, so the mark follows that id.
 */
package com.ixlelix.android.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.api.SecureApi
import app.core.main.DialogFactory
import app.core.main.analytics.Analytics
import app.core.main.analytics.Analytics.AnalyticsEvent
import app.core.main.databinding.CreditCardsStepBinding
import app.core.repository.CreditCardRepository
import app.core.repository.UserRepository
import com.ixlelix.android.datamodel.CreditCard
import com.ixlelix.android.datamodel.User
import com.ixlelix.android.ixlelix.creditcard.CreditCardAdapter
import com.ixlelix.android.ixlelix.creditcard.CreditCardItem
import com.ixlelix.android.ixlelix.views.decoration.ListDividerDecoration
import com.ixlelix.android.utility.extensions.annUi
import com.ixlelix.android.utility.extensions.logError
import com.ixlelix.android.utility.extensions.scheduleIoToMainAndBindToLifecycle
import com.ixlelix.ixlelix.R
import kotlin.reflect.KClass
import timber.log.Timber

/**
 * Business profile credit card fragment for onboarding.
 */
class BusinessProfileOnBoardingCreditCardsFragment :
    BusinessProfileOnboardingStepBaseFragment<CreditCardsStepBinding>(),
    CreditCardAdapter.CreditCardActionListener {

    /**
     * lateinit, so it must be assigned before onBindingCreated runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userRepository: UserRepository

    lateinit var creditCardRepository: CreditCardRepository

    lateinit var secureApi: SecureApi

    /**
     * Assigned in onBindingCreated; updateSelectedCard, loadCreditCards and deleteCard all call
     * setItems on it, so none of them may run before binding.
     */
    private lateinit var adapter: CreditCardAdapter
    private var user: User? = null
    /**
     * -1 means no card is selected. updateSelectedCard writes -1 back for a null card, and the
     * progress value (25 or 33) is chosen by comparing against it.
     */
    private var selectedCardId: Long = -1
    private var isBusinessProfile = false
    private var hasPersonalAccount = false
    private var isPersonalOnly = false

    override val bindingClass: KClass<CreditCardsStepBinding>
        get() = CreditCardsStepBinding::class

    override fun onBindingCreated(viewBinding: CreditCardsStepBinding) {
        // Read before setupToolbar because toolbarTitleResId, called for the default title just
        // below, depends on it.
        hasPersonalAccount = userRepository.hasPersonalAccount()

        setupToolbar(
            ToolbarOptions(
                toolBar = viewBinding.toolbar.a(),
                showUpAsBack = true,
                defaultTitleResId = toolbarTitleResId()
            )
        )

        // Cached once per binding; loadCreditCards and deleteCard do nothing while this is null,
        // because both run inside user?.apply.
        user = userRepository.getCurrentUser()
        adapter = CreditCardAdapter(requireActivity(), this, true, false, 0)

        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)

        viewBinding.recyclerView.addItemDecoration(
            ListDividerDecoration(
                context.annUi(),
                showLastDivider = false
            )
        )

        viewBinding.addPaymentButton.text = getString(
            R.string.triangle_button,
            getString(R.string.onboarding_add_payment_button)
        )
        viewBinding.addPaymentButton.setOnClickListener {
            navigation().navigate(BusinessProfileOnBoardingCreditCardsFragmentDirections.actionToAddPayment())
        }
        viewBinding.buttonContainer.visibility = View.VISIBLE
        viewBinding.buttonDivider.visibility = View.VISIBLE
        viewBinding.addPaymentButton.visibility = View.VISIBLE
        viewBinding.continueButton.visibility = View.VISIBLE

        viewBinding.continueButton.setOnClickListener {
            // The id is resolved against the repository rather than the adapter. If no card has
            // that id, for example -1, only a debug line is logged and no event or navigation
            // happens.
            creditCardRepository.getCardById(selectedCardId)?.apply {
                Analytics.trackEvent(viewModel, AnalyticsEvent.DEFAULT_PAYMENT_COMPLETED, creditCard = this)
                navigation().navigate(BusinessProfileOnBoardingCreditCardsFragmentDirections.actionToNextStep())
            } ?: Timber.d(
                "BusinessProfileOnBoardingCreditCardsFragment onboardingCreditCard with id %d missing",
                selectedCardId
            )
        }

        // Initial selection is the stored Google Wallet card. With none, the card is null, so
        // continue is disabled, progress is 25 and selectedCardId is -1. This must come after the
        // adapter is assigned, since updateSelectedCard rebuilds its items.
        updateSelectedCard(creditCardRepository.getGoogleWalletCard())
    }

    override fun onResume() {
        super.onResume()

        // Pick up a card id passed back under the business credit card id key
        observeResult("BUSINESS_CREDIT_CARD_ID") { cardId: Long ->
            if (cardId > 0) {
                // This sets the id and updates the progress bar and continue button; the list
                // rebuilt by loadCreditCards marks the card.
                selectedCardId = cardId
                binding().continueButton.isEnabled = true
                animateProgress(33, binding().progressBar)
            } else {
                // A zero or negative id, such as -1, is treated as a failed add: an error dialog
                // is shown and the current selection is left alone.
                showDialog(
                    DialogFactory.createErrorDialog(R.string.general_error, type = R.string.error)
                )
            }
        }

        // Refetches on every resume, so a card added on another screen shows up when the user
        // returns here.
        loadCreditCards()
    }

    override fun onCardDeleteRequested(creditCard: CreditCard) {
        showDeleteConfirmation(creditCard)
    }

    override fun onCardSelected(creditCard: CreditCard) {
        updateSelectedCard(creditCard)
    }

    override fun onBackPressed(): Boolean {
        // Flags backward navigation on the shared view model before the base class decides whether
        // it consumed the back press.
        viewModel.setNavigatingBack(true)

        return super.onBackPressed()
    }

    private fun loadCreditCards() {
        user?.apply {
            // On success the response replaces the repository's cards, and the list is rebuilt
            // from the sorted repository copy, not in response order. On error the failure is only
            // logged and the list keeps its previous items.
            secureApi.getCreditCards(userId, true, true)
                .c(scheduleIoToMainAndBindToLifecycle())
                .z(
                    { creditCards ->
                        creditCardRepository.setCards(creditCards)
                        adapter.setItems(buildAdapterItems(sortedCreditCards, selectedCardId))
                    },
                    { e ->
                        e.logError()
                    }
                )
        }
    }

    private fun showDeleteConfirmation(card: CreditCard) {
        val title = getString(R.string.confirm_delete)
        // The prompt is formatted with the card's lastFour, so the user sees which card will be
        // removed.
        val description = getString(R.string.remove_card_prompt, card.lastFour)

        // deleteCard runs only from the confirm callback; dismissing the dialog leaves the card
        // untouched.
        showConfirmationDialog(
            dialogBuilder = DialogFactory.createConfirmationDialog(
                description = description,
                title = title,
                positiveButtonResId = R.string.yes_delete,
                hasNegativeButton = true
            ),
            confirmCallback = {
                deleteCard(card)
            }
        )
    }

    private fun updateSelectedCard(creditCard: CreditCard?) {
        // Enable the continue button only if the user has selected a credit card
        binding().continueButton.isEnabled = creditCard != null

        // Example: a card with cardId 42 sets selectedCardId to 42 and progress to 33; null gives
        // -1 and 25.
        selectedCardId = creditCard?.cardId ?: -1L

        // A user has moved past onboarding select credits step if they select a credit card
        val progress = if (selectedCardId != -1L) 33 else 25
        animateProgress(progress, binding().progressBar)

        // Rebuilding the list moves the check mark to the new selection.
        adapter.setItems(buildAdapterItems(sortedCreditCards, selectedCardId))
    }

    /**
     * Each card becomes one item, flagged selected only when its cardId equals selectedCardId; a
     * null id flags none.
     */
    private fun buildAdapterItems(creditCards: List<CreditCard>, selectedCardId: Long?): List<CreditCardItem> {
        return creditCards.map { creditCard ->
            CreditCardItem(
                creditCard,
                (selectedCardId != null && creditCard.cardId == selectedCardId)
            )
        }.toList()
    }

    /**
     * A fresh mutable copy is built on each read, so sorting never reorders the repository's own
     * list.
     */
    private val sortedCreditCards: List<CreditCard>
        get() {
            return mutableListOf<CreditCard>().apply {
                creditCardRepository.getCards().forEach { add(it) }

                // Sort the credit cards so company cards come first, then Android Pay cards
                sortWith(
                    Comparator { left, right ->
                        when {
                            // The company flag is compared first, so a company card that is also
                            // Android Pay sorts with the company cards. Ties return 0, and
                            // sortWith is stable, so repository order is kept within each group.
                            // Example: [plain A, Android Pay B, company C] becomes [C, B, A].
                            left.isCompanyCard != right.isCompanyCard -> if (left.isCompanyCard) -1 else 1
                            left.isAndroidPay != right.isAndroidPay -> if (left.isAndroidPay) -1 else 1
                            else -> 0
                        }
                    }
                )
            }
        }

    /**
     * Shows a loading message, asks the API to delete the card for the cached user, and updates
     * local state only in the success handler.
     */
    private fun deleteCard(aCard: CreditCard) {
        user?.apply {
            val cardId = aCard.cardId
            showLoading(R.string.credit_card_deleting_message)
            secureApi.deleteCreditCard(userId, cardId)
                .c(scheduleIoToMainAndBindToLifecycle())
                .g {
                    hideLoading()
                }
                .n { response ->
                    response.e()
                }
                .j(
                    {
                        // If the deletion was successful, we get rid of the card in the repository
                        val card = creditCardRepository.getCardById(cardId)
                        // If the card is already gone from the repository, only a debug line is
                        // logged and the list is not rebuilt.
                        if (card == null) {
                            Timber.d(
                                "CreditCardsFragment deleteCard card with cardId %d not found",
                                cardId
                            )
                        } else {
                            // FSA cards also refresh the user's FSA status and fire the
                            // FSA-specific deletion event; other cards fire the generic one.
                            if (card.isFsaCard) {
                                userRepository.refreshFsaStatus()
                                eventTracker().onFsaCardDeleted()
                            } else {
                                eventTracker().onCardDeleted()
                            }

                            // Stored Android Pay and Google Wallet references are cleared when
                            // they point at the deleted card. This stops the Google Wallet
                            // preselection in onBindingCreated from picking a removed card.
                            val androidPayCard = creditCardRepository.getAndroidPayCard()
                            if (androidPayCard != null && androidPayCard.cardId == card.cardId) {
                                creditCardRepository.clearAndroidPayCard()
                            }

                            val googleWalletCard = creditCardRepository.getGoogleWalletCard()
                            if (googleWalletCard != null && googleWalletCard.cardId == card.cardId) {
                                creditCardRepository.clearGoogleWalletCard()
                            }

                            // Deselect credit card selection in the case that selectedCardId matches the deleted card.
                            // Note: this is happening on the main thread.
                            if (creditCardRepository.getCardById(selectedCardId) != null && selectedCardId == card.cardId) {
                                // Resets the id to -1, disables continue and drops progress to 25.
                                // It runs before removeCard, so the list it rebuilds still
                                // contains the card.
                                updateSelectedCard(null)
                            }

                            // Remove the credit card
                            creditCardRepository.removeCard(card.cardId)

                            // Second rebuild, after removal, so the deleted card disappears from
                            // the list.
                            adapter.setItems(buildAdapterItems(sortedCreditCards, selectedCardId))
                        }
                    },
                    { throwable ->
                        throwable.logError()
                        // On failure the repository and selection are untouched; the user gets an
                        // error dialog after the loading indicator is hidden.
                        hideLoading()
                        showDialog(
                            DialogFactory.createErrorDialog(
                                messageResId = R.string.credit_card_delete_error_message,
                                type = R.string.error
                            )
                        )
                    }
                )
        }
    }

    /**
     * Checked in order: an onboarding in progress wins with titleResId, then the business title,
     * then the personal title for users with a personal account who are not personal-only, else
     * the generic payment list title.
     */
    fun toolbarTitleResId(): Int = when {
        isOnboardingInProgress() -> titleResId
        isBusinessProfile -> R.string.business_default_payment_title
        hasPersonalAccount && !isPersonalOnly -> R.string.personal_default_payment_title
        else -> R.string.payment_list_title
    }
}
