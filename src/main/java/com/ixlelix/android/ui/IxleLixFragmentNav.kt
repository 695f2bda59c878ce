package com.ixlelix.android.ui

import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

private const val DIALOG_RESULT = "DIALOG_RESULT"
private const val DIALOG_DISMISSAL_POSITIVE = "DIALOG_DISMISSAL_POSITIVE"

interface IxleLixFragmentNav {

    /**
     * Returns true when the implementing fragment handles back presses itself, in which case the
     * default handling installed by [installBackHandler] does nothing.
     */
    fun isBackNavigationHandled() = false

    /**
     * Registers a back press callback on the activity's dispatcher for this fragment. Unless
     * [isBackNavigationHandled] returns true, it navigates up and finishes the activity when
     * there is nothing to navigate up to.
     */
    fun Fragment.installBackHandler() {
        // Because the callback is tied to the fragment's lifecycle, it is only active while the
        // fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // navigateUp returns false when there is no destination above, and in that case the
            // back press closes the whole activity.
            if (!isBackNavigationHandled() &&
                findNavController().navigateUp() == false) {
                requireActivity().finish()
            }
        }
    }

    /**
     * Handles a back press the way the callback of [installBackHandler] does.
     */
    fun Fragment.handleBackPress() {
        if (!isBackNavigationHandled() && findNavController().navigateUp() == false) {
            requireActivity().finish()
        }
    }

    /**
     * Observes [key] in the saved state of the current back stack entry. Each received value is
     * removed from the saved state and passed to [block].
     */
    fun Fragment.observeSavedState(key: String, block: (Any?) -> Unit) {
        // Nothing is observed when there is no current back stack entry.
        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.run {
                this.getLiveData<Any?>(key).observe(viewLifecycleOwner) {
                    // The key is removed before the block runs so the same value is not delivered
                    // again, for example after a view is recreated.
                    remove<Any?>(key)
                    block(it)
                }
            }
    }

    /**
     * Allows temporary dialogs to be shown and for them to
     * provide back a positive or negative button result.
     */
    fun Fragment.launchDialog(
        navDirections: NavDirections,
        onNegativeButtonClick: () -> Unit = noOp,
        onPositiveButtonClick: () -> Unit = noOp
    ) {
        // An answer already taken may stand in the saved state again (SavedStateHandle.set stores the value after
        // its observers have run and removed it); it is cleared so that it isn't taken for this dialog's.
        findNavController().currentBackStackEntry?.savedStateHandle?.remove<Boolean>(DIALOG_DISMISSAL_POSITIVE)
        observeSavedState(DIALOG_DISMISSAL_POSITIVE) {
            dismissDialog()
            // This cast requires that the value stored under DIALOG_DISMISSAL_POSITIVE is a
            // Boolean, which setDialogDismissed ensures.
            if (it as Boolean) onPositiveButtonClick() else onNegativeButtonClick()
        }

        findNavController().navigate(navDirections)
    }

    /**
     * Allows temporary dialogs to be shown and for them to
     * provide back a result.
     */
    fun Fragment.launchDialogForResult(
        navDirections: NavDirections,
        onDismiss: () -> Unit = noOp,
        onResult: (Any) -> Unit
    ) {
        // Both observers are registered before navigating, so a result set by the dialog reaches
        // this fragment.
        findNavController().currentBackStackEntry?.savedStateHandle?.run {
            // As in launchDialog: a result or dismissal already taken is cleared first.
            remove<Any>(DIALOG_RESULT)
            remove<Boolean>(DIALOG_DISMISSAL_POSITIVE)
            this.getLiveData<Any>(DIALOG_RESULT).observe(viewLifecycleOwner) {
                // Both keys are cleared whichever one fires first, so a single dialog outcome
                // triggers only one callback.
                remove<Any>(DIALOG_RESULT)
                remove<Boolean>(DIALOG_DISMISSAL_POSITIVE)
                dismissDialog()
                onResult(it)
            }

            this.getLiveData<Boolean>(DIALOG_DISMISSAL_POSITIVE).observe(viewLifecycleOwner) {
                remove<Any>(DIALOG_RESULT)
                remove<Boolean>(DIALOG_DISMISSAL_POSITIVE)
                dismissDialog()
                onDismiss()
            }
        }

        findNavController().navigate(navDirections)
    }

    /**
     * Allows temporary dialogs to be shown and invokes [onDismiss] when
     * the dialog is dismissed positively.
     */
    fun Fragment.launchDialog(
        navDirections: NavDirections,
        onDismiss: () -> Unit = noOp
    ) {
        launchDialog(navDirections, onPositiveButtonClick = onDismiss)
    }

    /**
     * Stores [value] for [key] in the saved state of the previous back stack entry, so the
     * fragment that launched a temporary dialog can retrieve it.
     */
    fun Fragment.putDialogValue(
        key: String,
        value: Any?
    ) {
        // The value goes to the previous entry, which is the launcher when the caller is the
        // dialog on top. If there is no previous entry, nothing is stored.
        findNavController().previousBackStackEntry?.savedStateHandle?.run {
            set(key, value)
        }
    }

    /**
     * Convenience function for setting the dialog return value against the back stack entry.
     */
    fun Fragment.setDialogResult(result: Any?) {
        putDialogValue(DIALOG_RESULT, result)
    }

    /**
     * Convenience function for dismissing a dialog by navigating up. The function won't do
     * anything if the current destination isn't a dialog, to avoid navigating back by mistake.
     */
    fun Fragment.dismissDialog() {
        // "dialog" is the navigator name used for dialog destinations, so regular screens are
        // never popped by this call.
        if (findNavController().currentDestination?.navigatorName == "dialog") {
            findNavController().navigateUp()
        }
    }

    /**
     * Stores the dismissal outcome for the launching fragment. A positive value runs the positive
     * callback and a negative one runs the negative callback.
     */
    fun Fragment.setDialogDismissed(dialogDismissalPositive: Boolean = true) = putDialogValue(
        DIALOG_DISMISSAL_POSITIVE, dialogDismissalPositive
    )

    companion object {
        val noOp: () -> Unit = {}
    }
}
