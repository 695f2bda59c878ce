/*
 * Presents the videos for one reservation in a bottom sheet and plays the one the user picks. The
 * reservation id comes from the fragment arguments set by show(). Once the view exists, a
 * VideoDirectionsInitialAction is sent through `subject`. Each state delivered to onStateChanged
 * refills the pager. Choosing a video, or tapping the right button, sends a PlayVideoAction. A
 * PlayVideo effect that comes back through onEvent is tracked and then opens the player activity.
 * The view model is bound in onCreateView and detached in onDestroyView.
 */
package com.ixlelix.android.fragment

import app.actions.PlayVideoAction
import app.actions.VideoDirectionsInitialAction
import app.analytics.EventTracker
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.model.VideoItem
import com.ixlelix.android.ixlelix.reservation.VideoPlayerActivity
import com.ixlelix.android.util.setStatusBarStyle
import com.ixlelix.android.viewmodel.VideoSelectionViewModel
import app.binding2.FacilityVideosBinding
import app.di2.DialogStyleProvider
import app.checkout.event.VideoEffect
import javax.inject.Inject
import app.res2.BottomSheetThemes
import state.VideoSelectionState
import timber.log.Timber
import mvi.EventHandler
import mvi.Action2 as UiAction
import ui.UiEvent
import ui.UiState
import mvi.EventBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class VideoDirectionsBottomSheet : BottomSheetDialogFragment(), EventHandler, DialogStyleProvider {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var ixleLixAnalytics: EventTracker

    private var _binding: FacilityVideosBinding? = null

    private val viewModel: VideoSelectionViewModel by viewModels { factory }

    /**
     * Resolved on first access and then kept for the life of the fragment.
     */
    private val reservationId by lazy { getReservationIdArg() }

    private val binding get() = checkNotNull(_binding)

    private val subject = PublishSubject.create<UiAction>()
    override val events: Observable<UiAction> = subject.hide()

    private fun getReservationIdArg(): Long? {
        // The result is null only when there are no arguments; Bundle.getLong returns 0 for a
        // missing key.
        return arguments?.getLong("reservationId")
    }

    /**
     * Any event that is not a VideoEffect fails this cast with a ClassCastException.
     */
    override fun onEvent(event: UiEvent) = handleEvent(event as VideoEffect)

    fun handleEvent(event: VideoEffect) {
        // Used as a statement, this when silently skips any VideoEffect other than PlayVideo.
        when (event) {
            is VideoEffect.PlayVideo -> {
                ixleLixAnalytics.trackVideoDirectionsButtonTapped(
                    itemType = event.title,
                    videoIndex = event.index,
                    reservationId = reservationId,
                    section = EventTracker.SectionType.BottomSheet
                )
                val intent = VideoPlayerActivity.buildIntent(requireContext(), event.videoUrl)
                startActivity(intent)
            }
        }
    }

    fun renderState(state: VideoSelectionState) {
        // The whole list is handed to the pager on each state, and the landing event below is
        // tracked once per state delivered, not once per sheet.
        binding.videosViewPager.setVideos(state.list, ::onVideoSelected)
        ixleLixAnalytics.trackSearchLanded()
    }

    private fun onVideoSelected(video: VideoItem, position: Int) {
        EventBus.send(PlayVideoAction(video.id), subject)
    }

    private fun onPlayVideo() {
        // With no current video, for example an empty list, the tap sends nothing.
        val selectedVideo = binding.videosViewPager.currentVideo ?: return
        EventBus.send(PlayVideoAction(selectedVideo.id), subject)
    }

    override fun getTheme(): Int = BottomSheetThemes.bottom_sheet_dialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog uses the theme from getTheme, so the sheet always takes the
        // bottom_sheet_dialog style.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is bound once per created view and detached again in onDestroyView.
        _binding = FacilityVideosBinding.inflate(inflater, container, false).also {
            viewModel.bindEvent(this)
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Detaching comes before the binding is cleared, mirroring the order in onCreateView.
        viewModel.detach(this)
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setStatusBarStyle(this)
        // With no id, the error is logged and the sheet is dismissed; the click listeners below
        // are still set.
        reservationId?.let {
            EventBus.send(VideoDirectionsInitialAction(it), subject)
        } ?: run {
            Timber.e("Reservation id not found")
            dismiss()
        }


        binding.closeIcon.setOnClickListener { onCloseClicked() }
        // Unlike the close icon, this button records trackSpotIdSelected for the reservation
        // before dismissing.
        binding.leftButton.setOnClickListener { trackCloseAndDismiss() }
        binding.videosViewPagerRightButton.setOnClickListener { onPlayVideo() }
    }

    private fun onCloseClicked() {
        dismiss()
    }

    private fun trackCloseAndDismiss() {
        ixleLixAnalytics.trackSpotIdSelected(reservationId)
        dismiss()
    }

    override fun onStateChanged(state: UiState) = renderState(state as VideoSelectionState)

    companion object {
        fun show(manager: FragmentManager, reservationId: Long) {
            // If a fragment with this tag is already in the manager, the call returns early, so
            // repeated calls do not stack sheets.
            val existingDialog = manager.findFragmentByTag("VideoDirectionsBottomSheet")
            if (existingDialog != null) return
            val bottomSheetDialog = VideoDirectionsBottomSheet().apply {
                // Stored under the same "reservationId" key that getReservationIdArg reads.
                arguments = bundleOf(
                    "reservationId" to reservationId,
                )
            }
            bottomSheetDialog.show(manager, "VideoDirectionsBottomSheet")
        }
    }
}
