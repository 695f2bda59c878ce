package com.ixlelix.android.fragment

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
import app.dialogs.createAnalyticsConfirmDialog
import app.dialogs.createAnalyticsFragmentDialogFromResource
import app.dialogs.createFragmentDialogFromResource
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import app.mvi.post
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

/**
 * Shows personal or business profile settings, chosen by the "is_business" argument read in
 * onCreate.
 */
class ProfileSettingsFragment : BaseFragment(), EventHandler {

	companion object {
		fun newInstance(isBusiness: Boolean) = ProfileSettingsFragment().apply {
			arguments = Bundle().apply {
				putBoolean("is_business", isBusiness)
			}
		}
	}

	private var isBusiness = false

	private var binding: DetailCardBinding? = null
	private val getBinding: DetailCardBinding
		get() = binding!!

	/**
	 * Read only after onCreate has set isBusiness from the arguments; before that it reports the
	 * personal offset.
	 */
	override fun getTopOffset(): Int = if (isBusiness) ResourceIds2.J0 else ResourceIds2.J9

	/**
	 * Must be assigned before onViewCreated, which attaches this fragment to it.
	 */
	lateinit var viewModel: ProfileSettingsViewModel

	private var dialog: Dialog? = null
	override val events = ActionSubject.create()

	/**
	 * Launchers are registered as field initializers because registration has to happen before the
	 * fragment is created.
	 */
	private val editEmailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
		val data = activityResult.data
		// Only an OK result carrying EXTRA_RETURN_RESULT set to true closes the host activity; the
		// profile reloads in every case.
		if (Activity.RESULT_OK == activityResult.resultCode
			&& (data?.hasExtra(Intent.EXTRA_RETURN_RESULT) == true)
			&& data.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false)
		) {
			activity?.setResult(Activity.RESULT_OK)
			activity?.finish()
		}
		post(ProfileAction.LoadUserProfileAction(deepLink = false, isBusiness = isBusiness), events)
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
		post(ProfileAction.LoadUserProfileAction(deepLink = false, isBusiness = isBusiness), events)
	}

	private val providerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
		post(ProfileAction.LoadUserProfileAction(deepLink = false, isBusiness = isBusiness), events)
	}

	private val frequencyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
		post(ProfileAction.LoadUserProfileAction(deepLink = false, isBusiness = isBusiness), events)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A missing argument counts as a personal profile.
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
		// Detaches before the binding is cleared so no state reaches a view that is gone.
		viewModel.detach(this)
		binding = null
		super.onDestroyView()
	}

	override fun onResume() {
		super.onResume()
		// Runs on every resume; the synced state that follows triggers a profile reload.
		post(ProfileAction.SyncExpenseProviderAction, events)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewModel.attachView(this)
		// The first load passes deepLink = true; reloads after returning from other screens pass
		// false.
		post(ProfileAction.LoadUserProfileAction(deepLink = true, isBusiness = isBusiness), events)
	}

	/**
	 * Called only on the initial load so listeners are not set again on every reload.
	 */
	private fun bindClickListeners() {
		getBinding.apply {
			rowLayout.setOnClickListener { onEditPersonalClick(it) }
			fourthRowLayout.setOnClickListener { onEditEmailClick(it) }
			thirdRowLayout.setOnClickListener { onCreditCardsClick(it) }
			secondRowLayout.setOnClickListener { onExpenseProviderClick(it) }
			headerTitle.setOnClickListener { onExpenseReportsClick(it) }
		}
	}

	private fun onEditPersonalClick(v: View) {
		post(ProfileAction.ClickEmailAction(isBusiness = isBusiness), events)
	}

	private fun onEditEmailClick(v: View) {
		post(ProfileAction.ClickPaymentAction, events)
	}

	private fun onCreditCardsClick(v: View) {
		post(ProfileAction.ClickExpenseToolsAction, events)
	}

	private fun onExpenseProviderClick(v: View) {
		post(ProfileAction.ClickExpenseReportsAction, events)
	}

	private fun onExpenseReportsClick(v: View) {
		post(ProfileAction.ClickDeleteBusinessProfileAction, events)
	}

	/**
	 * Business profiles show the expense provider, report frequency and header rows; personal
	 * profiles hide all three.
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
				fourthImage.setImageResource(AppDrawables.t)
				fourthImage.transitionName = getString(ResourceIds2.df)
				footerTitle.setText(ResourceIds2.K0)
				rowTitle.setText(ResourceIds2.I0)
				rowSubtitle.text = email
				fourthTitle.setText(ResourceIds2.G0)
				thirdGroup.visibility = View.VISIBLE
				thirdSubtitle.setText(providerNameResId)
				expenseReportsGroup.setVisibleIf(hasExpenseManager)
				secondSubtitle.text = reportFrequency
				headerTitle.visibility = View.VISIBLE
			} else {
				fourthImage.setImageResource(AppDrawables.l0)
				fourthImage.transitionName = getString(ResourceIds2.ef)
				footerTitle.setText(ResourceIds2.K9)
				rowTitle.setText(ResourceIds2.I9)
				rowSubtitle.text = email
				fourthTitle.setText(ResourceIds2.G9)
				thirdGroup.visibility = View.GONE
				expenseReportsGroup.visibility = View.GONE
				headerTitle.visibility = View.GONE
			}
			// The card description is set for both profile kinds.
			fourthSubtitle.text = creditCard
		}
	}

	private fun retryLoad() {
		post(ProfileAction.DeleteBusinessProfileAction, events)
	}

	/**
	 * Business email edits open verification without a result callback, so no reload follows them.
	 */
	fun handleEvent(event: LaunchEvent) {
		when (event) {
			is LaunchEvent.BusinessProfileDeleted -> {
				activity?.apply {
					setResult(Activity.RESULT_OK, Intent().apply {
						putExtra("business_profile_deleted", true)
					})
					navigateBack()
				}
			}
			is LaunchEvent.LaunchEditEmail -> {
				if (event.isBusiness) {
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
				// The flag is copied only when the host intent carries it, leaving the target's
				// own default otherwise.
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
		// Only LaunchEvent values are expected; any other UiEvent throws ClassCastException.
		handleEvent(event as LaunchEvent)
	}

	override fun onStateChanged(state: UiState) {
		// Only ProfileState values are expected; any other UiState throws ClassCastException.
		handleState(state as ProfileState)
	}

	fun handleState(state: ProfileState) {
		when (state) {
			is ProfileState.ProfileLoadedState -> {
				val nonNullContext = requireContext()
				val creditCardDescription =
					state.defaultCreditCardDescription.resolve(nonNullContext)
				val reportFrequencyDescription =
					state.expenseReportFrequencyDescription.resolve(nonNullContext)
				bindProfile(
					state.isBusiness,
					state.email,
					creditCardDescription,
					state.hasExpenseManager,
					reportFrequencyDescription,
					state.expenseProviderNameResId
				)
				if (state.isInitialLoad) {
					bindClickListeners()
				}
			}
			is ProfileState.ExpenseProviderSyncedState -> {
				post(ProfileAction.LoadUserProfileAction(deepLink = false, isBusiness = isBusiness), events)
			}
			is ProfileState.ProgressState -> {
				val stringRes = state.messageResId
				// A show request without a message resource is treated like hide, dismissing any
				// open dialog.
				if (state.show && stringRes != null) {
					dialog =
						createFragmentDialogFromResource(this, stringRes)
				} else {
					dialog?.dismiss()
					dialog = null
				}
			}
			is ProfileState.ConfirmDeleteState -> {
				// Skipped when the fragment has no activity, because the dialog needs one.
				if (null != activity) {
					createAnalyticsConfirmDialog(
						requireActivity(),
						ixleLixAnalytics,
						EventTracker.ScreenName.EDIT_PROFILE,
						title = getString(ResourceIds2.E3),
						message = getString(ResourceIds2.D3),
						confirmLabel = getString(ResourceIds2.H3),
						onConfirm = { retryLoad() },
						isDestructive = true
					)
				}
			}
			is ProfileState.ErrorState -> {
				createAnalyticsFragmentDialogFromResource(
					ixleLixAnalytics,
					EventTracker.ScreenName.EDIT_PROFILE, this, state.errorMessageResId
				)
			}
		}
	}

}
