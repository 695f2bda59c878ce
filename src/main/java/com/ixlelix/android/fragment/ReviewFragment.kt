/*
 * Shows the review screen for one reservation, where the user picks a star rating, optionally taps
 * prompts and types a comment, then submits. Every user input goes out as a ReviewAction on
 * EventBus, tagged with lifecycleSubject. The view model is attached in onViewCreated and detached
 * in onDestroyView, and it answers through onStateChanged and onEvent. A submit state schedules a
 * JobScheduler job for ReviewUploadService, turns the screen into a read-only summary and sends a
 * PlayStoreReview action, which may lead to a dialog offering the store page. The view binding
 * exists only between onCreateView and onDestroyView, so every requireBinding call must fall
 * inside that window.
 */
package com.ixlelix.android.fragment

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.actions.ReviewAction
import adapters.ReviewPromptAdapter
import app.analytics.EventTracker
import app.text.formatDateRange
import app.checkout.event.LoaderEvent
import dialogs.Dialogs
import dialogs.createFragmentDialog
import resources.R
import app.state.ReviewState
import app.state.StarRating
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.SelfServiceHelpActivity
import com.ixlelix.android.activity.SupportIssueType
import com.ixlelix.android.model.ReviewPromptItem
import com.ixlelix.android.service.ReviewUploadService
import com.ixlelix.android.util.loadImage
import com.ixlelix.android.util.placeImageSource
import com.ixlelix.android.util.hideKeyboard
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.viewmodel.MapViewModelFactory
import com.ixlelix.android.viewmodel.ReviewPromptsViewModel
import mvi.Action2
import mvi.EventBus
import mvi.EventHandler
import app.config.SecretKeys
import decoration.GridSpacingDecoration
import app.binding2.VenueDetailBinding
import subjects.ActionSubject
import javax.inject.Inject
import ui.UiEvent
import ui.UiState

class ReviewFragment : BaseFragment(), EventHandler {

    @Inject
    lateinit var viewModelFactory: MapViewModelFactory

    @Inject
    lateinit var appUtils: CurrencyFormatter

    @Inject
    lateinit var userPreferences: AppPreferences

    /**
     * Set in onViewCreated from the arguments and read again when the upload job is scheduled;
     * reading it before onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var source: String
    /**
     * Non-null only while the view exists; it is cleared in onDestroyView so the fragment does not
     * keep a destroyed view hierarchy.
     */
    private var binding: VenueDetailBinding? = null

    /**
     * Created with the fragment, so it outlives view recreation; each prompt click becomes a
     * SelectPrompt action.
     */
    private val promptAdapter = ReviewPromptAdapter(::onPromptClicked)

    /**
     * Built on the first loader event and reused for every show and dismiss after that.
     */
    private val loadingDialog by lazy { createFragmentDialog(this) }
    /**
     * Exposed as events and passed as the lifecycle argument of every EventBus.send in this class.
     */
    private val lifecycleSubject = ActionSubject.create<Action2>()
    override val events get() = lifecycleSubject
    private val viewModel: ReviewPromptsViewModel by viewModels { viewModelFactory }
    /**
     * Stays -1 until onViewCreated reads the installed package's version code; it is sent with
     * PlayStoreReview.
     */
    private var appVersionCode: Long = -1L

    private val ratingChangeListener = RatingBar.OnRatingBarChangeListener { _, rating, _ ->
        onRatingBarChanged(rating)
    }

    private fun onRatingBarChanged(rating: Float) {
        // The float rating is truncated, so 3.5 stars is sent as 3.
        EventBus.send(ReviewAction.RatingSelected(rating.toInt()), provideLifecycle())
    }

    /**
     * Reads the rating and the comment from the widgets at click time, not from any stored state.
     */
    private fun submitReview(reservationId: Long, bindings: VenueDetailBinding) {
        EventBus.send(
            ReviewAction.SubmitReview(
                reservationId,
                bindings.ratingBar.rating.toInt(),
                bindings.inputField.getText().toString()
            ), provideLifecycle()
        )
    }

    private fun goHomeAfterClose() {
        navigateBack()
        startActivity(Intent(requireActivity(), HomeActivity::class.java))
    }

    private fun updateCommentCount(bindings: VenueDetailBinding, comment: String?) {
        // Renders the counter from the comment length against a fixed limit of 500; a 42-character
        // comment gives (42, 500) and a null comment gives (0, 500).
        bindings.priceText.text =
            getString(R.string.n_of_max_characters, comment?.length ?: 0, 500)
    }

    private fun onPromptClicked(reviewPromptItem: ReviewPromptItem) {
        EventBus.send(ReviewAction.SelectPrompt(reviewPromptItem), provideLifecycle())
    }

    /**
     * Only the two loader events act; any other UiEvent is ignored.
     */
    override fun onEvent(event: UiEvent) {
        when (event) {
            is LoaderEvent.ShowLoader -> loadingDialog.show()
            is LoaderEvent.HideLoader -> loadingDialog.dismiss()
        }
    }

    override fun onStateChanged(state: UiState) {
        val safeBindings = requireBinding()
        when (state) {
            is ReviewState.InitialReviewState -> {
                // A null URL, or a null result from placeImageSource, falls through to
                // setImageResource(0), which clears the image.
                val imageUrl = state.facilityImageUrl?.let { it.placeImageSource(userPreferences.cloudinaryQuality) }
                imageUrl?.let { safeBindings.photoImage.loadImage(it) }
                    ?: safeBindings.photoImage.setImageResource(0)
                safeBindings.titleText.text = state.address
                safeBindings.descriptionText.text =
                    formatDateRange(requireContext(), state.startDate, state.endDate, state.timeZone)
                // Until a rating is chosen, the prompt group stays hidden and submit stays
                // disabled.
                safeBindings.group.visibility = View.GONE
                safeBindings.reserveButton.isEnabled = false
                renderCompletedState(state)
            }
            is ReviewState.RatingSelectedState -> {
                val starRating = state.ratingSelected
                safeBindings.capacityText.text = getString(starRating.nameRes)
                safeBindings.websiteText.text = starRating.iconRes?.let { getString(it) }
                promptAdapter.submitList(state.prompts)
                // UNKNOWN restores the no-rating layout; any other rating shows the prompts and
                // enables submit.
                if (state.ratingSelected == StarRating.UNKNOWN) {
                    safeBindings.group.visibility = View.GONE
                    safeBindings.reserveButton.isEnabled = false
                } else {
                    safeBindings.group.visibility = View.VISIBLE
                    safeBindings.reserveButton.isEnabled = true
                }
            }
            is ReviewState.SubmitReviewState -> {
                // The review itself is uploaded in the background by ReviewUploadService
                val reviewText = safeBindings.inputField.getText()
                // The job carries only the reservation id and the source; the comment itself is
                // not put in the extras.
                val extras = PersistableBundle().apply {
                    putLong("reservation_id", state.reservationId)
                    putString("source", source)
                }
                val componentName = ComponentName(
                    requireActivity().packageName, ReviewUploadService::class.java.name
                )
                // The job id is the reservation id converted to Int, and JobScheduler replaces a
                // pending job with the same id, so repeated submits for one reservation leave a
                // single job.
                val info = JobInfo.Builder(state.reservationId.toInt(), componentName)
                    .setExtras(extras)
                    .build()
                val scheduler =
                    requireActivity().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                scheduler.schedule(info)
                // Rebinds the screen as a read-only summary that shows the text captured just
                // above, or the placeholder if that text is blank.
                bindReviewState(reviewText, state.ratingSelected, state.prompts)
                // Hands the rating, the version code and the current time back to the view model,
                // which decides whether a PlayStoreReviewState follows.
                EventBus.send(
                    ReviewAction.PlayStoreReview(
                        state.rating, appVersionCode, System.currentTimeMillis()
                    ), provideLifecycle()
                )
            }
            is ReviewState.PlayStoreReviewState -> {
                // Choosing the action text runs openPlayStore; the cancel text only closes the
                // dialog.
                Dialogs.createConfirmDialog(
                    activity as FragmentActivity,
                    ixleLixAnalytics,
                    EventTracker.ScreenName.REVIEW,
                    title = getString(R.string.review_highly_rated_title),
                    text = getString(R.string.review_highly_rated_text),
                    actionText = getString(R.string.review_play_store_yes),
                    action = ::openPlayStore,
                    cancelText = getString(R.string.play_store_no)
                )
            }
            is ReviewState.AddToFavoriteState -> {
                safeBindings.primaryButton.visibility = View.VISIBLE
                // Each new AddToFavoriteState replaces the listener, so a tap sends the facility
                // id from the latest state.
                safeBindings.primaryButton.setOnClickListener {
                    EventBus.send(ReviewAction.AddToFavorite(state.facilityId), provideLifecycle())
                }
            }
            is ReviewState.SpotSavedState -> {
                // Hiding the button after a save stops a second AddToFavorite for the same spot.
                safeBindings.primaryButton.visibility = View.GONE
                showSnackbar(
                    R.string.spot_saved,
                    startIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_checkmark, context?.theme)
                )
            }
            is ReviewState.ErrorState ->
                showSnackbar(R.string.generic_error)
        }
    }

    /**
     * A non-null rating means a review already exists, so the read-only summary is shown.
     * Otherwise the screen is either expired, showing the expired message and the close button, or
     * open, showing the submit button.
     */
    private fun renderCompletedState(state: ReviewState.InitialReviewState) {
        val safeBindings = requireBinding()
        if (state.rating != null) {
            safeBindings.ratingBar.rating = state.rating
            bindReviewState(state.reviewComments, state.ratingSelected, state.reviewPrompts)
        } else {
            // Hidden first and shown again only in the expired case, so a non-expired, unrated
            // state never shows the summary.
            safeBindings.summaryLayout.visibility = View.GONE
            if (state.expired) {
                safeBindings.summaryLayout.visibility = View.VISIBLE
                safeBindings.summaryLayout.setBackgroundResource(R.drawable.bg_3_top_default)
                safeBindings.mapImage.visibility = View.GONE
                safeBindings.subtitleText.text = getString(R.string.review_expired)
            }
            safeBindings.secondaryButton.visibility =
                if (state.expired) View.VISIBLE else View.GONE
            safeBindings.reserveButton.visibility =
                if (!state.expired) View.VISIBLE else View.GONE
        }
    }

    private fun bindReviewState(
        comments: String?,
        ratingSelected: StarRating,
        prompts: List<ReviewPromptItem>?
    ) {
        // Called on the nullable activity, so it runs only while the fragment is attached.
        activity.hideKeyboard()
        val safeBindings = requireBinding()
        // Null, empty and whitespace-only comments, such as "  ", all show the placeholder string
        // instead.
        val inputTextValue = if (comments.isNullOrBlank()) getString(R.string.review_placeholder) else comments
        // A null or empty list leaves the prompt views' visibility unchanged.
        if (prompts != null && prompts.isNotEmpty()) {
            safeBindings.addressText.visibility = View.VISIBLE
            safeBindings.websiteText.visibility = View.VISIBLE
            safeBindings.reviewList.visibility = View.VISIBLE
            promptAdapter.submitList(prompts)
        }
        safeBindings.subtitleText.text = ratingSelected.colorRes?.let { getString(it) }
        // Turns the rating bar into a display only, so no further rating changes reach
        // onRatingBarChanged.
        safeBindings.ratingBar.setIsIndicator(true)
        safeBindings.capacityText.text = getString(ratingSelected.nameRes)
        safeBindings.capacityText.visibility = View.VISIBLE
        safeBindings.separator.visibility = View.GONE
        safeBindings.websiteText.text = ratingSelected.labelRes?.let { getString(it) }
        safeBindings.phoneText.visibility = View.GONE
        safeBindings.inputField.visibility = View.VISIBLE
        safeBindings.inputField.setText(inputTextValue)
        safeBindings.summaryLayout.visibility = View.VISIBLE
        safeBindings.reserveButton.visibility = View.GONE
        safeBindings.secondaryButton.visibility = View.VISIBLE
        // The button text changes only when the rating has a backgroundRes; otherwise the earlier
        // text stays.
        ratingSelected.backgroundRes?.let { getString(it) }?.also {
            safeBindings.secondaryButton.text = it
        }
        // For highlighted ratings the secondary button opens self-service help instead of going
        // home.
        if (ratingSelected.highlighted) {
            safeBindings.secondaryButton.setOnClickListener { openSelfServiceHelp() }
            safeBindings.hoursText.visibility = View.VISIBLE
            safeBindings.reviewsText.visibility = View.VISIBLE
        }
        safeBindings.priceText.visibility = View.GONE
        // Runs last, after setText, so the summary text is set before editing is turned off.
        safeBindings.inputField.makeReadOnly()
    }

    private fun openSelfServiceHelp() {
        Intent(activity, SelfServiceHelpActivity::class.java)
            .apply { putExtra("selfServiceType", SupportIssueType.OTHER_ISSUES) }
            .also(::startActivity)
    }

    override fun getToolbarTitleRes() = R.string.review_title

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VenueDetailBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches before the binding is cleared, so later state callbacks do not reach
        // requireBinding on a null binding.
        viewModel.detach(this)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before InitialReviewLoad is sent below, so the first state has a view to reach.
        viewModel.attachView(this)
        // A missing key reads as 0, because getLong returns its default.
        val reservationId = requireArguments().getLong("reservationId")
        // If no source was passed, it falls back to the reservations reminder label.
        source = requireArguments().getString("source") ?: EventTracker.ReminderSource.RESERVATIONS.label
        EventBus.send(ReviewAction.InitialReviewLoad(reservationId), provideLifecycle())
        val safeBinding = requireBinding()
        safeBinding.ratingBar.onRatingBarChangeListener = ratingChangeListener
        // The lambda captures this view's binding and the reservation id from the arguments.
        safeBinding.reserveButton.setOnClickListener { submitReview(reservationId, safeBinding) }
        safeBinding.secondaryButton.setOnClickListener { goHomeAfterClose() }
        safeBinding.reviewList.apply {
            adapter = promptAdapter
            // Two-column grid, with spacing decoration set for the same column count.
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(GridSpacingDecoration(context, 2))
        }
        // The counter starts at 0 of 500 before any text change arrives.
        safeBinding.priceText.text =
            getString(R.string.n_of_max_characters, 0, 500)
        safeBinding.inputField.setTextChangeListener { updateCommentCount(safeBinding, it) }
        // longVersionCode requires API level 28 or higher.
        appVersionCode =
            requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
                .longVersionCode
    }

    /**
     * Returns the same subject as events; actions from this fragment are tagged with it.
     */
    fun provideLifecycle() = lifecycleSubject

    /**
     * NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT opens it as a
     * separate document task.
     */
    private fun openPlayStore() = requireActivity().startActivity(
        Intent(Intent.ACTION_VIEW, SecretKeys.marketUri)
            .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
    )

    companion object {
        // Stores both values under the keys that onViewCreated reads back.
        fun newInstance(reservationId: Long, source: String) = ReviewFragment().apply {
            arguments = Bundle().apply {
                putLong("reservationId", reservationId)
                putString("source", source)
            }
        }
    }
}
