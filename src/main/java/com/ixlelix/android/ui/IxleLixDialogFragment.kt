/*
 * Gives a base dialog that injects its dependencies in onAttach and creates its view binding in
 * onCreateView. Before setupViews runs, it sets the dialog window's background. The binding is
 * cleared in onDestroyView.
 */
package com.ixlelix.android.ui

import common.ColorRes
import base.BaseDialogFragment
import analytics.AnalyticsTracker
import androidx.navigation.NavArgs
import injection.FragmentInjector
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

abstract class IxleLixDialogFragment<A: NavArgs?, B: ViewBinding>: BaseDialogFragment(),
        IxleLixFragmentUI<B>, IxleLixFragmentNav {
    private val navController by lazy { findNavController() }
    /**
     * Holds a value only between onCreateView and onDestroyView; getBinding throws outside that
     * span.
     */
    private var binding: B? = null

    lateinit var ixleLixAnalytics: AnalyticsTracker

    /**
     * Final, so every subclass gets injection and attachNavigation.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)
        attachNavigation()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling the dialog is handed to closeFragment.
        closeFragment()
    }

    final override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, parent)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        A0(false)
        // The window can be null, and then the background is not set.
        z0().window?.setBackgroundDrawableResource(ColorRes.dialogBackground)
        setupViews(getBinding())
    }

    fun getBinding(): B {
       return binding!!
    }
}
