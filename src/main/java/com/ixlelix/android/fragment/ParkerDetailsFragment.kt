/*
 * Shows a two-field form, pre-filled from fragment arguments with a parker's full name and phone
 * number, and hands the edited values back to the hosting activity. Text changes from both fields
 * are combined so the submit button is enabled only while the phone number passes
 * MapTextUtils.isValidPhoneNumber and the name is longer than three characters. Pressing submit
 * hides the keyboard, sets RESULT_OK with both values under the same keys used for the arguments,
 * and finishes the activity.
 */
package com.ixlelix.android.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.jakewharton.rxbinding2.widget.RxTextView
import com.ixlelix.android.util.MapTextUtils
import com.ixlelix.android.util.hideKeyboard
import app.booking.util.subscribeMaybeAndLogErrors
import app.binding2.InputFormBinding
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import app.res2.ResourceIds2

class ParkerDetailsFragment : BaseFragment() {

    companion object {
        fun newInstance(parkerFullName: String, phoneNumber: String): ParkerDetailsFragment {
            // The phone key is shared with the result extra, so the caller reads back values under
            // the keys it passed in.
            val f = ParkerDetailsFragment()
            val args = Bundle().apply {
                putString("parker_full_name", parkerFullName)
                putString("com.ixlelix.android.ixlelix.PhoneNumberActivity.PHONE_NUMBER_KEY", phoneNumber)
            }
            f.arguments = args
            return f
        }
    }

    private var _binding: InputFormBinding? = null
    private val binding get() = _binding!!
    /**
     * Read once on first use; a missing argument yields an empty string rather than null.
     */
    private val parkerFullName: String by lazy { readParkerFullName() }
    private val phoneNumber: String by lazy { readPhoneNumber() }

    override fun getToolbarTitleRes(): Int {
        return ResourceIds2.parker_details_title
    }

    private fun readParkerFullName(): String = arguments?.getString("parker_full_name", "") ?: ""
    private fun readPhoneNumber(): String =
        arguments?.getString("com.ixlelix.android.ixlelix.PhoneNumberActivity.PHONE_NUMBER_KEY", "") ?: ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = InputFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpForm()
    }

    /**
     * Uses the same binding for the click handler and the subscription, so both act on the views
     * that exist when the form is set up.
     */
    private fun setUpForm(): Disposable? {
        val binding = binding
        binding.firstField.setText(parkerFullName)
        // The watcher is attached before setText so the pre-filled number is formatted too.
        binding.secondField.inputEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        binding.secondField.setText(phoneNumber)

        // Without an attached activity there is nothing to return a result to, so no click handler
        // or validation is wired up.
        val activity = activity ?: return null

        binding.submitButton.setOnClickListener {
            returnResultAndFinish(activity, binding, it)
        }

        val phoneNumberObservable = RxTextView.textChanges(binding.secondField.inputEditText)

        val parkerFullNameObservable = RxTextView.textChanges(binding.firstField.inputEditText)

        // textChanges emits each field's current text on subscribe, so the first validity check
        // runs at once with the pre-filled values and the button never waits for a keystroke.
        return Observable.combineLatest(
            phoneNumberObservable,
            parkerFullNameObservable,
            BiFunction { phone: CharSequence, name: CharSequence ->
                isFormValid(phone, name)
            }
        )
            .subscribeMaybeAndLogErrors { submitEnabled ->
                updateSubmitEnabled(binding, submitEnabled)
            }
    }

    private fun returnResultAndFinish(
        activity: FragmentActivity,
        binding: InputFormBinding,
        view: View
    ) {
        activity.hideKeyboard()

        val resultIntent = Intent().apply {
            putExtra("parker_full_name", binding.firstField.getText().toString())
            putExtra(
                "com.ixlelix.android.ixlelix.PhoneNumberActivity.PHONE_NUMBER_KEY",
                binding.secondField.getText().toString()
            )
        }
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }

    private fun isFormValid(phone: CharSequence, name: CharSequence): Boolean {
        // The name must have at least four characters: "Ann" (3) keeps submit disabled, while
        // "Anna" (4) enables it if the phone is valid.
        return MapTextUtils.isValidPhoneNumber(phone.toString()) && name.length > 3
    }

    private fun updateSubmitEnabled(binding: InputFormBinding, submitEnabled: Boolean) {
        binding.submitButton.isEnabled = submitEnabled
    }
}
