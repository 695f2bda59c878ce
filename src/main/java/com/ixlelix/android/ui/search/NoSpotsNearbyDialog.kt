/*
 * Shows a bottom sheet telling the user that no spots were found nearby, with options to change
 * the search, go home or close. It shares the activity-scoped search view model, so changing the
 * search acts on the same state the search screens use. The layout is inflated in onCreateView and
 * its texts and listeners are set in onViewCreated. getTheme supplies the style that
 * onCreateDialog passes to the BottomSheetDialog it builds.
 */
package com.ixlelix.android.ui.search

import resources.AppResources
import resources.DialogRes
import resources.LayoutRes
import databinding.NoSpotsNearbyDialogBinding
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.activity.HomeActivity

class NoSpotsNearbyDialog : BottomSheetDialogFragment() {

    private val viewModel by activityViewModels<SpotSearchViewModel>()

    companion object {
        // The fragment is added without a tag, so each call adds another sheet instead of finding
        // an existing one.
        fun show(manager: FragmentManager) {
            val transaction = manager.beginTransaction()
            transaction.add(NoSpotsNearbyDialog(), null)
            transaction.commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes.dialog_no_spots_nearby, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        NoSpotsNearbyDialogBinding.bind(view).apply {
            title.setText(AppResources.no_spots_nearby_title)
            message.setText(AppResources.no_spots_nearby_message)
            changeSearchButton.setText(AppResources.no_spots_nearby_change_search)
            homeButton.setText(AppResources.no_spots_nearby_go_home)
            changeSearchButton.setOnClickListener {
                // Re-apply the current search before going back
                viewModel.setSearchText(viewModel.searchText)
                dismiss()
                // Navigation goes through the parent fragment's controller. With no parent, only
                // the dismiss takes effect.
                parentFragment?.findNavController()?.navigateUp()
            }
            homeButton.setOnClickListener {
                dismiss()
                // These flags launch HomeActivity in a new task and clear the current one, so
                // pressing back does not return to the search.
                startActivity(
                    Intent(context, HomeActivity::class.java).setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                )
            }

            closeButton.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun getTheme() = DialogRes.bottom_sheet_dialog_theme

    /**
     * Reading theme here returns the value from getTheme, so the dialog is built with the bottom
     * sheet style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)
}
