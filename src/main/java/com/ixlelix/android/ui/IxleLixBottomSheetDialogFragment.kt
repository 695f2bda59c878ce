/*
 * Gives a base bottom sheet that injects its dependencies and attaches navigation in onAttach. It
 * creates its view binding in onCreateView and hands the binding to setupViews once the view
 * exists, then clears it in onDestroyView.
 */
package com.ixlelix.android.ui

import common.DialogRes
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class IxleLixBottomSheetDialogFragment<A: NavArgs?, B: ViewBinding>: BottomSheetDialogFragment(),
        IxleLixFragmentUI<B>, IxleLixFragmentNav {
    private val navController by lazy { findNavController() }
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: B? = null

    lateinit var ixleLixAnalytics: AnalyticsTracker

    override fun getTheme(): Int {
        return DialogRes.bottomSheetDialogTheme
    }

    /**
     * Final, so subclasses cannot skip injection or attachNavigation.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)
        attachNavigation()
    }

    /**
     * A cancelled sheet is handed to closeFragment.
     */
    override fun onCancel(dialog: DialogInterface) {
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
        // Cleared so the fragment does not keep the destroyed view tree alive.
        binding = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        A0(false)
        setupViews(getBinding())
    }

    fun getBinding(): B {
       return binding!!
    }
}
