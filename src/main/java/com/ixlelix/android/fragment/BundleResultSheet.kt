/*
 * Shows the per-item outcome of a bundle purchase in a bottom sheet and reports one reservation
 * back to the caller when the sheet closes. The companion show() puts the result list into the
 * arguments under "bundle_result". onCreate reads that list and hands it to the view model. The
 * view model's observed state then drives the row list, the title, the subtitle and the action
 * button. One piece of state is shared: notifyOnDismiss is cleared only when the user opens their
 * reservations, and onDismiss reads it to decide whether the listener is called.
 */
package com.ixlelix.android.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.binding2.ScrollContentBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.activity.BaseActivity
import com.ixlelix.android.model.BundleStatus
import com.ixlelix.android.util.setBottomSheetHeight
import com.ixlelix.android.viewmodel.BundleResultViewModel
import app.dialogs.BundleResult
import app.res2.AppDrawables
import app.res2.BottomSheetThemes
import app.res2.BuildChecks
import app.res2.ColorResources
import res.DimenRes
import app.res2.LayoutRes
import app.res2.ResourceIds
import app.res2.ResourceIds2
import app.di2.DialogStyleProvider
import app.state.BundleResultViewState
import app.booking.util.deepLinkIntent

/**
 * Bottom sheet that lists per-item results of a bundle purchase and reports the first successful
 * reservation to the listener when it closes. A sheet the system recreates has no listener.
 */
class BundleResultSheet(
    private val onPurchaseComplete: PurchaseCompleteListener = PurchaseCompleteListener {},
) : BottomSheetDialogFragment(), DialogStyleProvider {
    fun interface PurchaseCompleteListener {
        /**
         * Called when the result sheet is dismissed after a purchase that was not a failure.
         * @param reservationId The ID of the first successful reservation from this bundle.
         */
        fun onComplete(reservationId: Long)
    }

    // Scoped to this fragment by viewModels(), so the results it holds outlive view recreation
    // while the fragment itself lives.
    private val viewModel: BundleResultViewModel by viewModels()
    // Stays true unless openReservations runs, so leaving for the reservations screen suppresses
    // the completion callback on the later dismiss.
    private var notifyOnDismiss = true

    override fun getTheme(): Int = BottomSheetThemes.BottomSheetDialogTheme4

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(
            requireContext(),
            theme,
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one show() writes; with no arguments or no list, the view model
        // gets an empty list instead of null.
        @Suppress("DEPRECATION")
        viewModel.setResults(
            arguments?.run {
                // API 33 and newer use the typed overload; older versions fall back to the
                // deprecated untyped call, which the suppression above covers.
                if (BuildChecks.atLeast33()) {
                    getParcelableArrayList(
                        "bundle_result",
                        BundleResult::class.java,
                    )
                } else {
                    getParcelableArrayList<BundleResult>("bundle_result")
                }
            } ?: emptyList(),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(
        LayoutRes.dialog_root_view,
        container,
        false,
    )

    // A null status means the view model has no state yet, so nothing is reported. For SUCCESS or
    // PARTIAL_SUCCESS, the first item that is both successful and has a reservation id wins. For
    // example, items [failed, success id 7, success id 9] report 7. If no item qualifies, the
    // listener is not called.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        when (viewModel.results.value?.status) {
            BundleStatus.SUCCESS,
            BundleStatus.PARTIAL_SUCCESS,
            -> {
                if (notifyOnDismiss) {
                    val reservationId =
                        viewModel.results.value
                            ?.items
                            ?.firstOrNull { it.isSuccess && it.reservationId != null }
                            ?.reservationId
                    if (reservationId != null) {
                        onPurchaseComplete.onComplete(reservationId)
                    }
                }
            }

            BundleStatus.FAILURE,
            null,
            -> { /* no-op */ }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val binding = ScrollContentBinding.bind(view)

        // Bound to the view lifecycle, so each recreated view gets a fresh binding and is rebuilt
        // from the current state.
        viewModel.results.observe(viewLifecycleOwner) { results ->
            applyBundleResult(
                binding,
                results,
            )
        }
        // The icon acts as a close button and goes through the same dismiss path, so onDismiss
        // still runs.
        binding.iconImage.setOnClickListener(::onCloseClick)

        // The sheet height is the sum of the two dimensions.
        setBottomSheetHeight(
            resources.getDimensionPixelSize(DimenRes.button_panel_height) +
                resources.getDimensionPixelSize(DimenRes.listitem_padding),
        )
    }

    private fun applyBundleResult(
        binding: ScrollContentBinding,
        state: BundleResultViewState,
    ) {
        addBundleResultRows(
            binding,
            state,
        )
    }

    private fun onCloseClick(view: View) = dismiss()

    // Inflates one row per item with no parent and then appends it to contentLayout. Title,
    // subtitle and button are set only after all rows are added.
    private fun addBundleResultRows(
        binding: ScrollContentBinding,
        state: BundleResultViewState,
    ) {
        state.items.forEach { result ->
            View.inflate(
                requireContext(),
                LayoutRes.listrow_bundle_result,
                null,
            ).run {
                // Successful items get a green check; every other item gets a red exclamation
                // mark.
                findViewById<ImageView>(ResourceIds.bundle_status_icon).apply {
                    if (result.isSuccess) {
                        setImageResource(AppDrawables.ui_check_circle)
                        setColorFilter(ContextCompat.getColor(context, ColorResources.green500))
                    } else {
                        setImageResource(AppDrawables.ui_exclamation_mark_solid_circle)
                        setColorFilter(ContextCompat.getColor(context, ColorResources.red600))
                    }
                }

                findViewById<TextView>(
                    ResourceIds.bundle_status_text,
                ).apply {
                    // The reason string, when present, is appended right after the date with no
                    // separator.
                    text = result.date
                    result.reasonResId?.let { append(getString(it)) }
                }
                binding.contentLayout.addView(this)
            }
        }

        updateStatusViews(
            binding,
            state,
        )
    }

    private fun updateStatusViews(
        binding: ScrollContentBinding,
        state: BundleResultViewState,
    ) {
        // This when is used as an expression, so it must cover every BundleStatus; a new status
        // value would not compile here until it is handled.
        binding.titleText.text =
            when (state.status) {
                BundleStatus.SUCCESS -> getString(ResourceIds2.bundle_booking_success_title)
                BundleStatus.FAILURE -> getString(ResourceIds2.bundle_booking_failure_title)
                BundleStatus.PARTIAL_SUCCESS -> getString(ResourceIds2.bundle_booking_partial_success_title)
            }

        binding.subtitleText.text =
            when (state.status) {
                BundleStatus.SUCCESS -> {
                    getString(
                        ResourceIds2.bundle_booking_status_subtitle_success,
                        state.successCount,
                        state.totalCount,
                    )
                }

                // The partial format takes both ratios, each against the total. For example, 2
                // successes and 1 failure out of 3 pass (2, 3, 1, 3).
                BundleStatus.PARTIAL_SUCCESS -> {
                    getString(
                        ResourceIds2.bundle_booking_status_subtitle_partial_success,
                        state.successCount,
                        state.totalCount,
                        state.failureCount,
                        state.totalCount,
                    )
                }

                BundleStatus.FAILURE -> {
                    getString(
                        ResourceIds2.bundle_booking_status_subtitle_failure,
                        state.failureCount,
                        state.totalCount,
                    )
                }
            }

        // Any outcome with at least one success leads to the reservations screen; a full failure
        // only offers to close.
        when (state.status) {
            BundleStatus.SUCCESS,
            BundleStatus.PARTIAL_SUCCESS,
            -> {
                binding.actionButton.setText(ResourceIds2.my_reservations)
                binding.actionButton.setOnClickListener(::openReservations)
            }

            BundleStatus.FAILURE -> {
                binding.actionButton.setText(ResourceIds2.button_dismiss)
                binding.actionButton.setOnClickListener(::onDismissClick)
            }
        }
    }

    private fun onDismissClick(view: View) = dismiss()

    // The flag is cleared before the activity starts. The sheet is not dismissed here, so when it
    // does close later, onDismiss skips the listener. The host activity must be a BaseActivity, or
    // the cast throws.
    private fun openReservations(view: View) {
        notifyOnDismiss = false
        val intent = (activity as BaseActivity).deepLinkIntent("/home")
        intent.putExtra("open_reservation", true)
        startActivity(intent)
    }

    companion object {
        /**
         * The listener goes through the constructor, not the arguments, so only the list survives
         * recreation.
         */
        fun show(
            manager: FragmentManager,
            bundleResult: ArrayList<BundleResult>,
            onCheckout: PurchaseCompleteListener,
        ) {
            val sheet = BundleResultSheet(onCheckout)
            sheet.arguments =
                Bundle().apply {
                    putParcelableArrayList("bundle_result", bundleResult)
                }
            sheet.show(manager, null)
        }
    }
}
