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
import com.ixlelix.android.viewmodel.SearchViewModel
import app.binding2.AppBarCalloutBinding
import app.checkout.event.FavoriteChangeAction
import app.text.VehicleTextFormatter
import kotlin.reflect.KClass
import mvi.EventHandler
import mvi.EventBus
import subjects.ActionSubject
import app.analytics.EventTracker
import app.state.SearchViewState

class MonthlyDetailsFragment : BaseViewBindingFragment<AppBarCalloutBinding>(), EventHandler {

    lateinit var viewModel: MonthlyDetailsViewModel
    private val screen = EventTracker.ScreenName.SPOT_DETAILS
    private val navArgs by navArgs<MonthlyDetailsFragmentArgs>()
    override val events: ActionSubject = ActionSubject.create()
    val monthlyViewModel by activityViewModels<SearchViewModel>()

    /**
     * Registered as a property initializer so registration happens before the fragment is created;
     * launching the returned launcher later delivers the login result to onLoginResult.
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
        // Any other result code, including a cancelled login, leaves the favorite state untouched.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // Always dispatches true, because the login was only launched from an attempt to mark
            // the facility as a favorite.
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
        // A logged-out user is sent to login first, and the requested favorite value is not kept;
        // a successful login always favorites.
        if (!sessionManager.isLoggedIn()) {
            loginLauncher.launch(
                Intent(requireContext(), LoginActivity::class.java)
                    .putExtra("fromScreen", screen.label)
                    .putExtra("for_result", true)
                    .putExtra("finish_activity", true)
            )
            return
        }

        EventBus.send(ExpandAction(isFavorite), events)
    }

    private fun showDatePicker() {
        DateTimePickerDialogFragment.showInFragment(
            fragment = this,
            type = DateTimePickerDialogType.MONTH,
            titleResId = R.string.monthly_start_date_hint,
            acceptTextResId = R.string.monthly_start_date_accept,
            selectedCalendar = monthlyViewModel.startDateTime,
            showTimePicker = false
        ) { selection ->
            onDateSelected(selection)
        }
    }

    /**
     * Choosing the default start date dispatches nothing, so only a changed date sends its epoch
     * milliseconds on.
     */
    private fun onDateSelected(it: DateTimeSelection) {
        val selectedDate = it.calendar
        if (selectedDate != monthlyViewModel.defaultStartDateTime) {
            EventBus.send(ReservationIdHolder(selectedDate.timeInMillis), events)
        }
    }

    private fun onDialogConfirmed(dialogTitle: String, dialogMessage: String) {
        analytics.trackScreenAction(
            actionDetail = getString(R.string.view_price_breakdown),
            screenName = EventTracker.ScreenName.SPOT_DETAILS,
            value = dialogTitle,
            additionalValue = dialogMessage
        )
        // Tracking runs before navigating up, while the fragment is still attached for getString.
        navigator.navigateUp()
    }

    override fun showMessage(action: FavoriteChangeAction) {
        when (action) {
            is FavoriteChangeAction.FavoriteChanged -> showSnackbar(
                message = if (action.favorite) {
                    getString(R.string.spot_added_to_favorites)
                } else {
                    getString(R.string.spot_removed_from_favorites)
                },
                icon = ResourcesCompat.getDrawable(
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

    override fun render(state: SearchViewState) {
        with(binding) {
            when (state) {
                is SearchViewState.Results -> bindState(state)
                is SearchViewState.Empty -> navigator.navigate(NavigationFactory.create(""))
                is SearchViewState.Idle -> showDatePicker()
                is SearchViewState.Dismissed -> {
                    val title = getString(R.string.monthly_unavailable_title)
                    val message = getString(R.string.monthly_unavailable_message)
                    showNotificationDialog(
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
                            state.searchData
                        )
                    )
                }
                is SearchViewState.Message -> calloutView.apply {
                    setVisibleIf(state.dismissable)
                    type = CalloutType.WARNING
                    subtitle = state.text
                }
                is SearchViewState.Refreshing -> infoSection.root.let { toolbar ->
                    val icon =
                        if (state.refreshing) R.drawable.ic_favorite_filled
                        else R.drawable.ic_favorite_outline
                    // The menu item's checked flag mirrors the filled icon; onMenuItemSelected
                    // reads it back to decide the next favorite value.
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

    private fun bindState(state: SearchViewState.Results) = with(binding) {
        footnoteText.text = state.price.toString()
        // The underline and the click listener share state.selected, so the total only looks
        // tappable when tapping it opens the breakdown.
        totalUnderline.setVisibleIf(state.selected)
        totalTextView.text = getString(state.position)
        totalTextView.setClickListener(state.selected) { view ->
            showPriceBreakdown(state, view)
        }
        subtitleText.text = state.title2
        titleText.text = state.date
        // With no extras the text reads "+null" rather than "+0".
        priceText.text = "+${state.extras?.size ?: "null"}"
        // The image loads only when the state carries one and a source resolves for the screen
        // width; otherwise the view keeps whatever it showed before.
        state.image?.let { facilityImage ->
            facilityImageSource(facilityImage, deviceInfo.screenWidth)
                ?.let { url ->
                    loadImage(facilityImageView, url)
                }
        }
        facilityImageView.setOnClickListener { view ->
            onFacilityImageClicked(view)
        }
        // Re-enables the primary action after every results bind, whatever page the pager is on.
        EventBus.send(SetEnabledAction(true), events)
    }

    /**
     * Shows the price breakdown bottom sheet for the given state.
     */
    private fun showPriceBreakdown(
        state: SearchViewState.Results,
        view: View
    ) {
        PriceBreakdownBottomSheet.show(
            fragmentManager = requireActivity().supportFragmentManager,
            feeBreakdown = state.feeBreakdown,
            title = state.title,
            selected = state.monthly,
            vehicleDescription = VehicleTextFormatter.getVehicleDescription(
                state.vehicle,
                requireContext()
            )
        )
    }

    private fun onFacilityImageClicked(view: View) {
        EventBus.send(ClearAction(), events)
    }

    /**
     * Every menu item reports as handled, so unmatched items never fall through to other handlers.
     */
    private fun onMenuItemSelected(i: MenuItem): Boolean {
        when (i.itemId) {
            R.id.favorite_item -> {
                // Requests the opposite of the current checked state, e.g. a checked item asks to
                // remove the favorite.
                setFavorite(!i.isChecked)
                return true
            }
            else -> return true
        }
    }

    /**
     * Moves the ripple hotspot to the centre of captionText, so the ripple starts there rather
     * than at the touch point; backgrounds that are not RippleDrawable are skipped.
     */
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

    override fun setupView(
        viewBinding: AppBarCalloutBinding
    ) {
        setupToolbar(
            ToolbarOptions(
                toolbar = viewBinding.infoSection.root,
                titleResId = R.string.monthly_parking,
                showBackButton = true,
                menuRes = R.menu.favorite_overflow,
                onItemSelected = { i ->
                    onMenuItemSelected(i)
                }
            )
        )

        // The view model is bound before the shared view model is set and before any listener
        // below can dispatch events.
        viewModel.bindAll(this)
        viewModel.setSharedViewModel(monthlyViewModel)
        analytics.trackSpotDetailsViewed(
            monthlyViewModel.selectedSpot,
            monthlyViewModel.searchType,
            navArgs.fromScreen
        )

        with(viewBinding) {
            // Keeping two pages off screen keeps the tab fragments alive while the user swipes
            // between them.
            pager.offscreenPageLimit = 2
            pager.adapter = TabsPagerAdapter(
                childFragmentManager = childFragmentManager,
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
                    // Only the first tab enables the primary action; any other tab disables it.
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

        // Dispatched last, after the view model is bound and the listeners are attached.
        EventBus.send(ScreenViewedAction(), events)
    }

    override fun onResume() {
        super.onResume()
        // A non-blank "no_inventory" preference pops this screen each time it resumes, and the
        // value is not cleared here; a missing or blank value keeps the screen.
        val lastInvalidSearch =
            PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getString("no_inventory", "")
        if (!lastInvalidSearch.isNullOrBlank()) {
            navigator.popBackStack()
        }
    }

    override fun onDestroyView() {
        // Detaches before the superclass tears the view down, so no render arrives after the
        // binding is gone.
        viewModel.detach(this)
        super.onDestroyView()
    }
}
