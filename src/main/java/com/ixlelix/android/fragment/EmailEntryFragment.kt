/*
 * Collects an email address, checks it and hands it to the hosting context. onAttach requires the
 * host to implement EmailSelectedListener, and onViewCreated wires both the keyboard action and
 * the submit button to submitEmail. submitEmail either reports the trimmed address to that
 * listener or shows an error on the field and opens an analytics dialog. The binding exists only
 * between onCreateView and onDestroyView, so bindings must not be read outside that window.
 */
package com.ixlelix.android.fragment

import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding2.EmailEntryBinding
import dialogs.createAnalyticsFragmentDialog
import app.res2.ResourceIds2
import app.analytics.EventTracker

class EmailEntryFragment : BaseFragment() {
    private var listener: EmailSelectedListener? = null
    private var binding: EmailEntryBinding? = null
    /**
     * Non-null accessor over binding; reading it before onCreateView or after onDestroyView throws
     * because of the !! assertion.
     */
    private val bindings: EmailEntryBinding
        get() = binding!!

    fun interface EmailSelectedListener {
        /**
         * Called when a user selects an email address
         */
        fun onEmailSelected(email: String)
    }

    override fun getToolbarTitleRes(): Int = ResourceIds2.emailEntryTitle

    private fun submitEmail() {
        var error: String?
        val email = bindings.emailField.email.toString().trim { it <= ' ' }
        if (email.isEmpty()) {
            error = getString(ResourceIds2.error_email_empty)
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            error = getString(ResourceIds2.error_email_invalid)
        } else {
            // clear the error and report the selected email address to the listener
            bindings.emailField.setSmartError(null)
            listener?.onEmailSelected(email)
            // Returning here keeps a valid submission from reaching the error display and the
            // dialog below.
            return
        }
        // Reached only with a non-null error from one of the two failed checks above.
        bindings.emailField.setSmartError(error)

        createAnalyticsFragmentDialog(
            ixleLixAnalytics, EventTracker.ScreenName.CHANGE_EMAIL,
            this, ResourceIds2.change_email_title
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RelativeLayout {
        binding = EmailEntryBinding.inflate(inflater, container, false)
        return bindings.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is the host context itself; a host without EmailSelectedListener fails at
        // attach time rather than on the first submission.
        if (context is EmailSelectedListener) {
            listener = context
        } else {
            throw ClassCastException(
                "Context $context must implement EmailSelectedListener"
            )
        }
    }

    override fun onDestroyView() {
        // Drops the view binding so the fragment does not keep the destroyed view alive.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindings.emailField.reset()

        bindings.emailField.setOnEditorActionListener { _: TextView?, actionId: Int, keyEvent: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_GO || keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                submitEmail()
                return@setOnEditorActionListener true
            }
            false
        }

        bindings.emailField.requestFocus()
        bindings.footerText.text = getString(ResourceIds2.email_entry_help_text)
        bindings.submitButton.setOnClickListener {
            submitEmail()
        }
    }

    companion object {
        /**
         * Returns a new instance of an [EmailEntryFragment]
         */
        fun newInstance(): EmailEntryFragment {
            return EmailEntryFragment()
        }
    }
}
