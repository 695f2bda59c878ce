/*
 * Shows a business onboarding card whose buttons either open business profile verification or
 * report back to the hosting activity through ActivityCallbacks. The host must implement
 * ActivityCallbacks, because onAttach casts the context to it. Arguments set by newInstance supply
 * the analytics source screen and decide whether the remind-me-later text appears. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.ixlelix.android.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.CardLayoutBinding
import common.R
import com.ixlelix.android.activity.ActivityCallbacks
import com.ixlelix.android.activity.BusinessProfileVerificationActivity
import timber.log.Timber

class BusinessOnboardingFragment : BaseFragment() {

  private var _binding: CardLayoutBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, so use it only while the view
   * exists.
   */
  private val binding get() = _binding!!

  private lateinit var listener: ActivityCallbacks

  override fun getToolbarTitleRes(): Int = R.string.screen_business_onboarding

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // Throws ClassCastException if the host does not implement ActivityCallbacks.
    listener = context as ActivityCallbacks
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = CardLayoutBinding.inflate(inflater, container, false).also { _binding = it }.root

  override fun onDestroyView() {
    _binding = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val from = arguments?.getString("from_screen")
    // The value is sent even when it is null; the check below only logs a warning.
    ixleLixAnalytics.trackErrorShown(from)
    if (from == null) {
      Timber.w("Business onboarding screen needs from screen property")
    }
    with(binding) {
      actionButton.setOnClickListener { openVerification() }
      imageButton.setOnClickListener { onVerifyClicked() }

      // When the flag is false or there are no arguments, the remind-me-later text keeps its
      // layout visibility and gets no click listener.
      if (arguments?.getBoolean("show_remind_me_later") == true) {
        textThree.visibility = View.VISIBLE
        secondSpacer.visibility = View.GONE
        textThree.setOnClickListener { onRemindLaterClicked() }
      }
    }
  }

  private fun openVerification() {
    // Starts verification as a new profile without finishing this fragment.
    startActivity(BusinessProfileVerificationActivity.newIntent(requireContext(), isNewProfile = true))
  }

  private fun onVerifyClicked() {
    listener.onDismiss()
  }

  private fun onRemindLaterClicked() {
    listener.onPrimaryAction()
  }

  companion object {

    fun newInstance(fromScreen: String?, showRemindMeLater: Boolean): BusinessOnboardingFragment {
      val fragment = BusinessOnboardingFragment()
      val bundle = Bundle().apply {
        putString("from_screen", fromScreen)
        putBoolean("show_remind_me_later", showRemindMeLater)
      }
      fragment.arguments = bundle

      return fragment
    }
  }
}
