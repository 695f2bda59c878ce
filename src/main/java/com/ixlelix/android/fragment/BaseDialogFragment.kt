/*
 * Hosts a dialog whose content comes from a view binding that exists only between onCreateView and
 * onDestroyView. onAttach runs injection, then installs the back handler. onViewCreated makes the
 * dialog non-cancelable, sets the window background and only then passes the binding to
 * onBindingCreated. A cancel is routed to handleBackPress.
 */
package com.ixlelix.android.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.analytics.EventTracker
import app.res2.ColorResources
import com.ixlelix.android.ui.IxleLixFragmentNav
import com.ixlelix.android.ui.IxleLixFragmentUI
import androidx.navigation.NavArgs
import androidx.viewbinding.ViewBinding
import injection.FragmentInjector

/**
 * Base class for dialogs bound through a view binding.
 * Implement [onBindingCreated] to initialize behavior.
 */
abstract class BaseDialogFragment<A : NavArgs, B : ViewBinding> : DialogFragment(),
    IxleLixFragmentUI<B>, IxleLixFragmentNav {

    /**
     * Non-null only from onCreateView until onDestroyView. Every other time it is null.
     */
    private var _binding: B? = null
    lateinit var uiHelper: EventTracker

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding: B
        get() = _binding!!

    private val navController: NavController by lazy { NavHostFragment.findNavController(this) }

    /**
     * Final, so injection and back-handler setup run on every attach and subclasses cannot skip
     * them.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)
        installBackHandler()
    }

    /**
     * Does not call super. A cancel goes only to handleBackPress.
     */
    override fun onCancel(dialog: DialogInterface) {
        handleBackPress()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not outlive the destroyed view.
        _binding = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A back press or an outside touch then no longer cancels the dialog by default.
        isCancelable = false
        requireDialog().window?.setBackgroundDrawableResource(ColorResources.dialogBackground)
        onBindingCreated(binding)
    }
}
