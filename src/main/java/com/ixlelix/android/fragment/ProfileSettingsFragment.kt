/*
 * Shows a personal or business profile settings card and drives it through an MVI loop. Taps and
 * lifecycle steps are sent as ProfileAction values onto the events subject via EventBus. The
 * injected view model is attached in onViewCreated and detached in onDestroyView, and it answers
 * through onStateChanged and onEvent. Loaded states fill the card, progress, confirm and error
 * states show dialogs, and launch events open other activities through result launchers. Each
 * launcher requests a non-initial reload when its activity returns. The isBusiness flag read in
 * onCreate picks the toolbar title and the scope of every load.
 */
package com.ixlelix.android.fragment

import javax.inject.Inject
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.actions.ProfileAction
import app.analytics.EventTracker
import app.binding2.DetailCardBinding
import app.checkout.event.LaunchEvent
import dialogs.Dialogs
import dialogs.createProgressDialog
import mvi.Action2
import mvi.EventBus
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import app.res2.AppDrawables
import app.res2.ResourceIds2
import subjects.ActionSubject
import app.state.ProfileState
import com.ixlelix.android.activity.BusinessProfileVerificationActivity
import com.ixlelix.android.activity.CreditCardsActivity
import com.ixlelix.android.activity.EditPersonalEmailActivity
import com.ixlelix.android.activity.ExpenseProviderActivity
import com.ixlelix.android.activity.ExpenseReportsFrequencyActivity
import com.ixlelix.android.util.setVisibleIf
import com.ixlelix.android.viewmodel.ProfileSettingsViewModel

class ProfileSettingsFragment : BaseFragment(), EventHandler {

	companion object {
		/**
		 * The flag is stored under "is_business" and read back in onCreate.
		 */
		fun newInstance(isBusiness: Boolean) = ProfileSettingsFragment().apply {
			arguments = Bundle().apply {
				putBoolean("is_business", isBusiness)
			}
		}
	}

	/**
	 * Stays false until onCreate runs, so the title and loads reflect the argument only after
	 * that.
	 */
	private var isBusiness = false

	private var binding: DetailCardBinding? = null
	/**
	 * Throws NullPointerException outside the view lifetime.
	 */
	private val getBinding: DetailCardBinding
		get() = binding!!

	override fun getToolbarTitleRes(): Int = if (isBusiness) ResourceIds2.business_profile else ResourceIds2.personal_profile

	@Inject
	lateinit var viewModel: ProfileSettingsViewModel

	private var dialog: Dialog? = null
	/**
	 * Each EventBus.send call in this fragment targets this subject.
	 */
	override val events: ActionSubject<Action2> = ActionSubject.create()

	/**
	 * Launchers are field initializers because AndroidX requires registration before the fragment
	 * is created. The host finishes with RESULT_OK only when the child returns RESULT_OK, data is
	 * present and EXTRA_RETURN_RESULT is true; a missing extra counts as false.
	 */
	private val editEmailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
		val data = activityResult.data
		if (Activity.RESULT_OK == activityResult.resultCode
			&& (data?.hasExtra(Intent.EXTRA_RETURN_RESULT) == true)
			&& data.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false)
		) {
			activity?.setResult(Activity.RESULT_OK)
			activity?.finish()
		}
		// The reload is sent even when the host activity was just finished.
		EventBus.send(ProfileAction.LoadUserProfileAction(isInitialLoad = false, forBusiness = isBusiness), events)
	}

	private val creditCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
		val data = activityResult.data
		if (Activity.RESULT_OK == activityResult.resultCode
			&& (data?.hasExtra(Intent.EXTRA_RETURN_RESULT) == true)
			&& data.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false)
		) {
			activity?.setResult(Activity.RESULT_OK)
			activity?.finish()
		}
		EventBus.send(ProfileAction.LoadUserProfileAction(isInitialLoad = false, forBusiness = isBusiness), events)
	}

	/**
	 * The result is ignored and a reload always follows.
	 */
	private val providerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
		EventBus.send(ProfileAction.LoadUserProfileAction(isInitialLoad = false, forBusiness = isBusiness), events)
	}

	private val frequencyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
		EventBus.send(ProfileAction.LoadUserProfileAction(isInitialLoad = false, forBusiness = isBusiness), events)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// "== true" maps missing arguments to false.
		isBusiness = arguments?.getBoolean("is_business") == true
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = DetailCardBinding.inflate(inflater, container, false)
		return getBinding.root
	}

	override fun onDestroyView() {
		// The view model is detached while the binding is still set, before it is cleared.
		viewModel.detach(this)
		binding = null
		super.onDestroyView()
	}

	override fun onResume() {
		super.onResume()
		// Every resume, the first included, asks for a provider sync; the synced state then
		// triggers a reload.
		EventBus.send(ProfileAction.SyncExpenseProviderAction, events)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewModel.attachView(this)
		// The first load passes isInitialLoad = true; reloads after returning from other screens pass
		// false.
		EventBus.send(ProfileAction.LoadUserProfileAction(isInitialLoad = true, forBusiness = isBusiness), events)
	}

	/**
	 * Called only from handleState on an initial load, so rows ignore taps until the first loaded
	 * state arrives.
	 */
	private fun bindClickListeners() {
		getBinding.apply {
			firstContainer.setOnClickListener { onEditPersonalClick(it) }
			fourthContainer.setOnClickListener { onEditEmailClick(it) }
			thirdContainer.setOnClickListener { onCreditCardsClick(it) }
			secondContainer.setOnClickListener { onExpenseProviderClick(it) }
			headerTextview.setOnClickListener { onExpenseReportsClick(it) }
		}
	}

	private fun onEditPersonalClick(v: View) {
		EventBus.send(ProfileAction.ClickEmailAction(forBusiness = isBusiness), events)
	}

	private fun onEditEmailClick(v: View) {
		EventBus.send(ProfileAction.ClickPaymentAction, events)
	}

	private fun onCreditCardsClick(v: View) {
		EventBus.send(ProfileAction.ClickExpenseToolsAction, events)
	}

	private fun onExpenseProviderClick(v: View) {
		EventBus.send(ProfileAction.ClickExpenseReportsAction, events)
	}

	private fun onExpenseReportsClick(v: View) {
		EventBus.send(ProfileAction.ClickDeleteBusinessProfileAction, events)
	}

	/**
	 * The business branch shows the provider row and the header, and shows the frequency group
	 * according to hasExpenseManager. The personal branch hides all three. Both branches write the
	 * card description into noteTextview.
	 */
	private fun bindProfile(
		isBusiness: Boolean,
		email: String?,
		creditCard: CharSequence,
		hasExpenseManager: Boolean,
		reportFrequency: CharSequence,
		providerNameResId: Int
	) {
		getBinding.apply {
			if (isBusiness) {
				fourthIcon.setImageResource(AppDrawables.ic_business_profile)
				fourthIcon.transitionName = getString(ResourceIds2.transition_business_details)
				footerTextview.setText(ResourceIds2.business_profile_footer)
				firstTextview.setText(ResourceIds2.business_profile_email)
				bodyTextview.text = email
				fourthTextview.setText(ResourceIds2.business_payment_method)
				thirdGroup.visibility = View.VISIBLE
				thirdSubtitle.setText(providerNameResId)
				secondGroup.setVisibleIf(hasExpenseManager)
				secondSubtitle.text = reportFrequency
				headerTextview.visibility = View.VISIBLE
			} else {
				fourthIcon.setImageResource(AppDrawables.ic_personal_profile)
				fourthIcon.transitionName = getString(ResourceIds2.transition_user_details)
				footerTextview.setText(ResourceIds2.personal_profile_footer)
				firstTextview.setText(ResourceIds2.personal_profile_email)
				bodyTextview.text = email
				fourthTextview.setText(ResourceIds2.personal_payment_method)
				thirdGroup.visibility = View.GONE
				secondGroup.visibility = View.GONE
				headerTextview.visibility = View.GONE
			}
			noteTextview.text = creditCard
		}
	}

	/**
	 * Used as the confirm action of the delete dialog and sends DeleteBusinessProfileAction.
	 */
	private fun retryLoad() {
		EventBus.send(ProfileAction.DeleteBusinessProfileAction, events)
	}

	/**
	 * Turns launch events from the view model into navigation; only the launcher-based cases
	 * trigger a reload when the user returns.
	 */
	fun handleEvent(event: LaunchEvent) {
		when (event) {
			is LaunchEvent.BusinessProfileDeleted -> {
				activity?.apply {
					// The "business_profile_deleted" extra tells the caller that the business
					// profile was removed.
					setResult(Activity.RESULT_OK, Intent().apply {
						putExtra("business_profile_deleted", true)
					})
					navigateBack()
				}
			}
			is LaunchEvent.LaunchEditEmail -> {
				// The business path uses plain startActivity, so no launcher callback or reload
				// follows. The personal path always forwards "up_is_back", defaulting to false.
				if (event.forBusiness) {
					startActivity(BusinessProfileVerificationActivity.newIntent(requireContext(), false))
				} else {
					editEmailLauncher.launch(
						Intent(activity, EditPersonalEmailActivity::class.java)
							.putExtra("up_is_back", activity?.intent?.getBooleanExtra("up_is_back", false) ?: false)
					)
				}
			}
			is LaunchEvent.LaunchCreditCard -> {
				val intent = Intent(activity, CreditCardsActivity::class.java)
					.putExtra("is_business", isBusiness)
				// Unlike the email case, "up_is_back" is copied only when the host intent carries
				// it.
				if (activity?.intent?.hasExtra("up_is_back") == true) {
					intent.putExtra(
						"up_is_back",
						activity?.intent?.getBooleanExtra("up_is_back", false) ?: false
					)
				}
				intent.putExtra("fromScreen", "business profile")
					.putExtra("last_action", "card selected")
				creditCardLauncher.launch(intent)
			}
			is LaunchEvent.LaunchExpenseProvider -> {
				val intent = Intent(activity, ExpenseProviderActivity::class.java)
				if (activity?.intent?.hasExtra("up_is_back") == true) {
					intent.putExtra(
						"up_is_back",
						activity?.intent?.getBooleanExtra("up_is_back", false) ?: false
					)
				}
				providerLauncher.launch(intent)
			}
			is LaunchEvent.LaunchExpenseReports -> {
				val intent = Intent(activity, ExpenseReportsFrequencyActivity::class.java)
				if (activity?.intent?.hasExtra("up_is_back") == true) {
					intent.putExtra(
						"up_is_back",
						activity?.intent?.getBooleanExtra("up_is_back", false) ?: false
					)
				}
				frequencyLauncher.launch(intent)
			}
		}
	}

	override fun onEvent(event: UiEvent) {
		// Any event that is not a LaunchEvent throws ClassCastException; onStateChanged casts the
		// same way.
		handleEvent(event as LaunchEvent)
	}

	override fun onStateChanged(state: UiState) {
		handleState(state as ProfileState)
	}

	fun handleState(state: ProfileState) {
		when (state) {
			is ProfileState.ProfileLoadedState -> {
				// requireContext throws if the fragment is detached when the state arrives.
				val nonNullContext = requireContext()
				val creditCardDescription =
					state.defaultCreditCardDescription.formatText(nonNullContext)
				val reportFrequencyDescription =
					state.expenseReportFrequencyDescription.formatText(nonNullContext)
				bindProfile(
					state.forBusiness,
					state.email,
					creditCardDescription,
					state.hasExpenseManager,
					reportFrequencyDescription,
					state.expenseProviderNameResId
				)
				// This fragment asks for an initial load only from onViewCreated.
				if (state.isInitialLoad) {
					bindClickListeners()
				}
			}
			is ProfileState.ExpenseProviderSyncedState -> {
				EventBus.send(ProfileAction.LoadUserProfileAction(isInitialLoad = false, forBusiness = isBusiness), events)
			}
			is ProfileState.ProgressState -> {
				val stringRes = state.messageResId
				// show = true with a null message falls through to the dismiss branch.
				if (state.show && stringRes != null) {
					dialog =
						createProgressDialog(this, stringRes)
				} else {
					dialog?.dismiss()
					dialog = null
				}
			}
			is ProfileState.ConfirmToDeleteBusinessProfileState -> {
				// The check keeps requireActivity from throwing when the fragment is detached.
				if (null != activity) {
					Dialogs.createConfirmDialog(
						requireActivity(),
						ixleLixAnalytics,
						EventTracker.ScreenName.EDIT_PROFILE,
						title = getString(ResourceIds2.delete_business_profile_title),
						text = getString(ResourceIds2.delete_business_profile_message),
						actionText = getString(ResourceIds2.delete_business_profile_confirm),
						action = { retryLoad() }
					)
				}
			}
			is ProfileState.ErrorState -> {
				Dialogs.createAnalyticsDialog(
					ixleLixAnalytics,
					EventTracker.ScreenName.EDIT_PROFILE, requireContext(), getString(state.errorMessageResId)
				)
			}
		}
	}

}
