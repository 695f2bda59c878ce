/*
 * Base bottom sheet that sets up Dagger injection, a view binding lifecycle and a non-cancelable
 * dialog for subclasses implementing IxleLixFragmentUI and IxleLixFragmentNav. onAttach injects
 * and then installs the back handler. onCreateView builds the binding through createBinding.
 * onViewCreated passes it to onBindingCreated, and onDestroyView drops it again.
 */
package com.ixlelix.android.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.analytics.EventTracker
import app.res2.BottomSheetThemes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.ui.IxleLixFragmentNav
import com.ixlelix.android.ui.IxleLixFragmentUI
import androidx.navigation.NavArgs
import javax.inject.Inject
import androidx.viewbinding.ViewBinding

/**
 * A Base BottomSheet for fragments with the needed NavHost implementation
 * @see IxleLixFragmentUI
 * @see IxleLixFragmentNav
 *
 */
abstract class IxleLixBottomSheetFragment<A : NavArgs, B : ViewBinding> : BottomSheetDialogFragment(), IxleLixFragmentUI<B>,
    IxleLixFragmentNav {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws NullPointerException
     * outside that window.
     */
    private var bindingOrNull: B? = null
    val binding: B get() = bindingOrNull!!

    private val navController by lazy {
        findNavController()
    }

    @Inject
    lateinit var ixleLixAnalytics: EventTracker

    override fun getTheme(): Int = BottomSheetThemes.bottomSheetTheme

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens before installBackHandler and before any subclass view code runs.
        dagger.android.support.AndroidSupportInjection.inject(this)
        installBackHandler()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling the dialog is reported through setDialogDismissed.
        setDialogDismissed()
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bindingOrNull = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bindingOrNull = null
    }

    /**
     * Final; subclasses set up their views in onBindingCreated, which runs after isCancelable = false.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        onBindingCreated(binding)
    }
}
