/*
 * Shows a monthly parking spot's details screen, turns user input into actions sent through
 * EventBus on this fragment's own events subject, and renders each SearchViewState that arrives
 * through onStateChanged. In onBindingCreated, the injected MonthlyDetailsViewModel is bound and
 * linked to the activity-scoped SpotSearchViewModel, and the toolbar menu, tab pager and buttons
 * are wired before the screen-viewed action goes out. The state variants drive navigation,
 * dialogs, a checkout launch, a warning callout or the favorite icon. A favorite toggle while
 * logged out first goes through an activity-result login launcher. The binding made in
 * onBindingCreated is undone in onDestroyView.
 */
package com.ixlelix.android.fragment

import app.actions.ClearAction
import app.actions.ExpandAction
import app.actions.HelpAction
import app.actions.NoOpAction
import app.actions.ReservationIdHolder
import actions.ScreenViewedAction
import app.actions.SetEnabledAction
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.RippleDrawable
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import callout.CalloutType
import com.ixlelix.android.R
import com.ixlelix.android.activity.LoginActivity
import com.ixlelix.android.activity.MonthlyCheckoutActivity
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.util.facilityImageSource
import com.ixlelix.android.util.loadImage
import com.ixlelix.android.util.setClickListener
import com.ixlelix.android.util.setVisibleIf
import com.ixlelix.android.viewmodel.MonthlyDetailsViewModel
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.android.fragment.DateTimePickerDialogFragment.Companion.showInFragment
import app.res2.Actions
import ui.UiEvent
import ui.UiState
import mvi.Action2
import javax.inject.Inject
import app.binding2.AppBarCalloutBinding
import app.checkout.event.FavoriteChangeAction
import app.text.VehicleTextFormatter
import kotlin.reflect.KClass
import mvi.EventHandler
import mvi.EventBus
import subjects.ActionSubject
import app.analytics.EventTracker
import app.state.SearchViewState

class MonthlyDetailsFragment : BaseBindingFragment<AppBarCalloutBinding>(), EventHandler {

    @Inject
    lateinit var viewModel: MonthlyDetailsViewModel
    private val screen = EventTracker.ScreenName.SPOT_DETAILS
    private val navArgs by navArgs<MonthlyDetailsFragmentArgs>()
    /**
     * Every EventBus.send in this fragment targets this subject, which the EventHandler contract
     * exposes as the fragment's outgoing action stream.
     */
    override val events: ActionSubject<Action2> = ActionSubject.create()
    /**
     * Scoped to the hosting activity, so it outlives this fragment and is the source of the start
     * dates, selected spot and search type read here.
     */
    val monthlyViewModel by activityViewModels<SpotSearchViewModel>()

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment reaches the started state.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            onLoginResult(activityResult)
        }

    override val bindingClass: KClass<AppBarCalloutBinding>
        get() = AppBarCalloutBinding::class

    /**
     * If the user successfully logged in, mark the facility as a favorite.
     * If the result was cancelled, do nothing.
     *
     * @param activityResult activity result from login
     */
    private fun onLoginResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // The action is always ExpandAction(true), whichever way the toggle was going when the
            // login prompt appeared.
            EventBus.send(ExpandAction(true), events)
        }
    }

    /**
     * If the user is logged in, add/remove the facility as a favorite.
     * Otherwise, prompt the user to login.
     *
     * @param isFavorite true if the facility should be marked as a favorite
     */
    private fun setFavorite(isFavorite: Boolean) {
        if (!loginController.isLoggedIn) {
            // The extras carry this screen's label plus two boolean flags, and the reply comes
            // back through loginLauncher to onLoginResult.
            loginLauncher.launch(
                Intent(requireContext(), LoginActivity::class.java)
                    .putExtra("fromScreen", screen.label)
                    .putExtra("for_result", true)
                    .putExtra("finish_activity", true)
            )
            // While logged out, no ExpandAction is sent from here; the toggle proceeds only after
            // onLoginResult sees RESULT_OK.
            return
        }

        EventBus.send(ExpandAction(isFavorite), events)
    }

    private fun showDatePicker() {
        // Opens a month picker seeded with the shared start date, and the chosen value returns
        // through the callback to onDateSelected.
        showInFragment(
            type = DateTimePickerDialogType.MONTH,
            titleResId = R.string.monthly_start_date_hint,
            buttonResId = R.string.monthly_start_date_accept,
            startTime = monthlyViewModel.startDateTime
        ) { selection ->
            onDateSelected(selection)
        }
    }

    private fun onDateSelected(result: DateTimePickerResult) {
        val selectedDate = result.dateTime
        // Choosing the default start date again sends nothing, and any other date is forwarded as
        // epoch milliseconds from timeInMillis.
        if (selectedDate != monthlyViewModel.defaultStartDateTime) {
            EventBus.send(ReservationIdHolder(selectedDate.timeInMillis), events)
        }
    }

    private fun onDialogConfirmed(dialogTitle: String, dialogMessage: String) {
        // Logs the dialog's title and message under the price-breakdown label for this screen,
        // then leaves, so confirming the unavailable dialog closes this screen.
        ixleLixAnalytics.trackScreenAction(
            getString(R.string.view_price_breakdown),
            EventTracker.ScreenName.SPOT_DETAILS,
            dialogTitle,
            dialogMessage
        )
        navController.navigateUp()
    }

    override fun onEvent(event: UiEvent) {
        // The cast means only FavoriteChangeAction events are expected, and any other UiEvent
        // throws ClassCastException. Both the text and the icon follow action.favorite: true gives
        // the added message with the filled icon, false the removed message with the outline.
        when (val action = event as FavoriteChangeAction) {
            is FavoriteChangeAction.FavoriteChanged -> showSnackbar(
                message = if (action.favorite) {
                    getString(R.string.spot_added_to_favorites)
                } else {
                    getString(R.string.spot_removed_from_favorites)
                },
                startIcon = ResourcesCompat.getDrawable(
                    resources,
                    if (action.favorite) {
                        R.drawable.ic_favorite_filled
                    } else {
                        R.drawable.ic_favorite_outline
                    },
                    context?.theme
                )
            )
        }
    }

    /**
     * The same precondition applies here: a state that is not a SearchViewState makes the cast
     * throw.
     */
    override fun onStateChanged(state: UiState) = render(state as SearchViewState)

    private fun render(state: SearchViewState) {
        with(getBinding) {
            // Each variant maps to one reaction: bind content, navigate to spot details, reopen
            // the date picker, show the unavailability dialog, start checkout, fill the callout,
            // or update the favorite icon.
            when (state) {
                is SearchViewState.Results -> bindState(state)
                is SearchViewState.Empty -> navController.navigate(Actions.spotDetails(""))
                is SearchViewState.Idle -> showDatePicker()
                is SearchViewState.Dismissed -> {
                    val title = getString(R.string.monthly_unavailable_title)
                    val message = getString(R.string.monthly_unavailable_message)
                    launchDialog(
                        MonthlyDetailsFragmentDirections.actionToNotificationDialog(
                            message = message,
                            title = title
                        )
                    ) {
                        onDialogConfirmed(title, message)
                    }
                }
                is SearchViewState.WithSearchData -> {
                    startActivity(
                        MonthlyCheckoutActivity.createIntent(
                            requireContext(),
                            "spot details",
                            "book selected",
                            state.searchDataBundle
                        )
                    )
                }
                is SearchViewState.Message2 -> calloutView.apply {
                    // The callout is visible only when state.dismissable is true, and it is always
                    // styled as WARNING with the state text as subtitle.
                    setVisibleIf(state.dismissable)
                    type = CalloutType.WARNING
                    subtitle = state.text
                }
                is SearchViewState.Refreshing -> infoSection.root.let { toolbar ->
                    val icon =
                        if (state.refreshing) R.drawable.ic_favorite_filled
                        else R.drawable.ic_favorite_outline
                    // The checked flag mirrors state.refreshing, so the next tap's !isChecked in
                    // onMenuItemSelected inverts it: checked true leads to setFavorite(false).
                    toolbar.menu.findItem(R.id.favorite_item)
                        .setIcon(icon)
                        .setChecked(state.refreshing)
                        .iconTintList = ContextCompat.getColorStateList(
                        toolbar.context,
                        R.color.toolbar_icon_tint
                    )
                }
            }
        }
    }

    /**
     * Fills the Results layout with price, position text, title, date, extras count and photo, and
     * sends SetEnabledAction(true) only after every view is set.
     */
    private fun bindState(state: SearchViewState.Results) = with(getBinding) {
        footnoteText.text = state.price
        iconImage.setVisibleIf(state.selected)
        detailText.text = getString(state.position)
        detailText.setClickListener(state.selected) { view ->
            showPriceBreakdown(state, view)
        }
        subtitleText.text = state.title
        titleText.text = state.date
        priceText.text = "+${state.extras?.size ?: "null"}"
        // With no image, photoImage keeps whatever it showed before, while the click listener
        // below is attached regardless.
        state.image?.let { facilityImage ->
            facilityImage.facilityImageSource(userPreferences.cloudinaryQuality)
                .let { url ->
                    photoImage.loadImage(url)
                }
        }
        photoImage.setOnClickListener { view ->
            onFacilityImageClicked(view)
        }
        EventBus.send(SetEnabledAction(true), events)
    }

    /**
     * Shows the price breakdown bottom sheet for the given state.
     */
    private fun showPriceBreakdown(
        state: SearchViewState.Results,
        view: View
    ) {
        // The sheet is shown on the activity's fragment manager rather than childFragmentManager,
        // so its lifetime is tied to the activity and not to this fragment.
        PriceBreakdownBottomSheet.show(
            requireActivity().supportFragmentManager,
            state.priceBreakdownFee,
            state.locationName,
            state.discounted,
            VehicleTextFormatter.getVehicleDescription(
                state.vehicle,
                requireContext()
            )
        )
    }

    private fun onFacilityImageClicked(view: View) {
        // Tapping the photo only sends a ClearAction, and no viewer is opened from this fragment.
        EventBus.send(ClearAction(), events)
    }

    private fun onMenuItemSelected(i: MenuItem): Boolean {
        // Every item returns true, so the toolbar treats each click as handled, but only
        // favorite_item has an effect.
        when (i.itemId) {
            R.id.favorite_item -> {
                setFavorite(!i.isChecked)
                return true
            }
            else -> return true
        }
    }

    private fun onActionButtonClicked(infoBinding: AppBarCalloutBinding, view: View) {
        (infoBinding.contentLayout.background as? RippleDrawable)?.setHotspot(
            (infoBinding.captionText.left + infoBinding.captionText.right) / 2f,
            (infoBinding.captionText.top + infoBinding.captionText.bottom) / 2f
        )
        EventBus.send(NoOpAction(), events)
    }

    private fun onSecondaryButtonClicked(view: View) {
        EventBus.send(HelpAction(), events)
    }

    override fun onBindingCreated(
        viewBinding: AppBarCalloutBinding
    ) {
        // The toolbar inflates favorite_overflow and routes item clicks to onMenuItemSelected.
        toolbarOptions =
            ToolbarOptions(
                toolbar = viewBinding.infoSection.root,
                titleResId = R.string.monthly_parking,
                menuResId = R.menu.favorite_overflow,
                menuItemClickListener = { i ->
                    onMenuItemSelected(i)
                }
            )

        // Bound here and detached in onDestroyView, so this pairing follows the view's lifetime
        // rather than the fragment's.
        viewModel.bindEvent(this)
        viewModel.setSharedViewModel(monthlyViewModel)
        // The spot-viewed analytics event fires only when the shared view model has a selected
        // spot.
        monthlyViewModel.selectedSpot?.let {
            ixleLixAnalytics.trackViewedSpotDetails(
                it,
                monthlyViewModel.searchType,
                navArgs.fromScreen
            )
        }

        with(viewBinding) {
            // Keeps two pages on each side of the current one alive, so switching between nearby
            // tabs does not recreate them.
            pager.offscreenPageLimit = 2
            pager.adapter = TabsPagerAdapter(
                fragmentManager = childFragmentManager,
                context = requireContext()
            )
            tabs.setupWithViewPager(viewBinding.pager)
            viewBinding.pager.addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) = Unit

                override fun onPageSelected(position: Int) {
                    // Only the first tab enables: position 0 sends true, and any other position
                    // sends false.
                    EventBus.send(SetEnabledAction(position == 0), events)
                }

                override fun onPageScrollStateChanged(state: Int) = Unit
            })
            contentLayout.setOnClickListener { view: View ->
                onActionButtonClicked(viewBinding, view)
            }
            ctaButton.setOnClickListener { view ->
                onSecondaryButtonClicked(view)
            }
        }

        // Sent last, after the toolbar, pager and click listeners are in place.
        EventBus.send(ScreenViewedAction(), events)
    }

    override fun onResume() {
        super.onResume()
        // A non-blank no_inventory preference pops this screen on every resume, while a missing or
        // blank value leaves it in place.
        val lastInvalidSearch =
            PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getString("no_inventory", "")
        if (!lastInvalidSearch.isNullOrBlank()) {
            navController.popBackStack()
        }
    }

    override fun onDestroyView() {
        // Undoes the bindEvent call from onBindingCreated before the base class tears the view
        // down.
        viewModel.detach(this)
        super.onDestroyView()
    }
}
