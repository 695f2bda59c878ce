/*
 * Shows a sheet with a title, call to action, optional message and optional one-shot animation,
 * all given as resource ids. show() stores the ids in the arguments, and onViewCreated reads them
 * back. A missing id reads as 0. The sheet dismisses itself when the title or call to action is 0,
 * and it hides the message or animation view when those are 0. The close and action buttons both
 * just dismiss. The binding exists only between onCreateView and onDestroyView.
 */
package com.ixlelix.android.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.binding2.AnimatedActionBinding
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.util.setArguments
import app.res2.BottomSheetThemes
import timber.log.Timber

/**
 * Bottom sheet showing a feature alert with a title, an optional message, a call to action and an optional animation.
 */
class FeatureAlertBottomSheet : BottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: AnimatedActionBinding? = null

    /**
     * Throws if read outside the view's lifetime.
     */
    private val b: AnimatedActionBinding get() = binding!!

    override fun getTheme() = BottomSheetThemes.bottomSheet
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return AnimatedActionBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(b) {
            image.setOnClickListener { onCloseClicked() }
            button.setOnClickListener { onActionClicked() }
            // A missing key also yields 0 from getInt, so an absent value and an explicit 0 are
            // handled alike.
            val titleRes = arguments?.getInt(EXTRA_TITLE_RES_ID) ?: 0
            val messageRes = arguments?.getInt(EXTRA_MESSAGE_RES_ID) ?: 0
            val ctaRes = arguments?.getInt(EXTRA_CTA_RES_ID) ?: 0
            // The title and call to action are required. Without them the sheet closes and logs a
            // warning instead of showing blank text.
            if (titleRes == 0 || ctaRes == 0) {
                dismiss()
                Timber.w("Feature alert bottom sheet was shown with missing required strings")
                return
            }
            subtitle.setText(titleRes)
            button.setText(ctaRes)
            // Hide the message if none was given.
            if (messageRes == 0) {
                // The message goes into the view named title, while the title string goes into
                // subtitle.
                title.visibility = View.GONE
            } else {
                title.setText(messageRes)
            }
            val animationRes = arguments?.getInt(EXTRA_ANIMATION_RES_ID) ?: 0
            if (animationRes == 0) {
                animation.visibility = View.GONE
            } else {
                startAnimation(animation, animationRes)
            }
        }
    }

    private fun startAnimation(animationView: LottieAnimationView, animationRes: Int) {
        animationView.setAnimation(animationRes)
        // Starts from the first frame and plays once, since a repeat count of 0 means no repeats.
        animationView.progress = 0f
        animationView.repeatCount = 0
        // Playback waits for the composition to load, because playing earlier would have nothing
        // to show.
        animationView.addLottieOnCompositionLoadedListener { playAnimationWhenLoaded(animationView, it) }
        animationView.visibility = View.VISIBLE
    }

    private fun playAnimationWhenLoaded(animationView: LottieAnimationView, lottieComposition: LottieComposition) {
        animationView.playAnimation()
    }

    private fun onCloseClicked() {
        dismiss()
    }

    private fun onActionClicked() {
        dismiss()
    }

    companion object {
        fun show(
            manager: FragmentManager,
            @StringRes titleRes: Int,
            @StringRes messageRes: Int,
            @StringRes ctaRes: Int,
            @RawRes animationRes: Int? = null,
            tag: String = "FeatureAlertBottomSheet"
        ) {
            // Do not add duplicate sheets on top of each other
            if (manager.findFragmentByTag(tag) != null) {
                return
            }

            FeatureAlertBottomSheet()
                .setArguments {
                    putArguments(titleRes, messageRes, ctaRes, animationRes, this)
                }
                .let {
                    // Adding the sheet under the tag is what lets a later show call with the same
                    // tag find it and return early.
                    manager.beginTransaction().add(it, tag).commit()
                }
        }

        private fun putArguments(
            @StringRes titleRes: Int,
            @StringRes messageRes: Int,
            @StringRes ctaRes: Int,
            @RawRes animationRes: Int?,
            args: Bundle
        ) {
            args.putInt(EXTRA_TITLE_RES_ID, titleRes)
            args.putInt(EXTRA_MESSAGE_RES_ID, messageRes)
            args.putInt(EXTRA_CTA_RES_ID, ctaRes)
            // A null animation is stored as 0, which onViewCreated treats as having no animation.
            args.putInt(EXTRA_ANIMATION_RES_ID, animationRes ?: 0)
        }

        private const val EXTRA_TITLE_RES_ID = "EXTRA_TITLE_RES_ID"
        private const val EXTRA_MESSAGE_RES_ID = "EXTRA_MESSAGE_RES_ID"
        private const val EXTRA_CTA_RES_ID = "EXTRA_CTA_RES_ID"
        private const val EXTRA_ANIMATION_RES_ID = "EXTRA_ANIMATION_RES_ID"
    }
}
