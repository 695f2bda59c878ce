/*
 * Displays a single FAQ entry. newInstance stores a serializable FaqItem in the arguments, a lazy
 * property reads it back once, and onViewCreated writes its subtitle and link-enabled description
 * into the bound views.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.ConstraintTextPairBinding
import app.dialogs.FaqItem
import app.res2.BuildChecks
import common.R

class CreditFaqFragment : BaseFragment() {

  private var _binding: ConstraintTextPairBinding? = null
  private val binding get() = _binding!!
  /**
   * Null when there are no arguments or the stored value is not a FaqItem; onViewCreated then
   * leaves both texts as laid out.
   */
  private val faqType by lazy {
    arguments?.run {
      // The typed getSerializable overload exists only from API 33, so older releases use the
      // deprecated untyped call with a safe cast.
      if (BuildChecks.isAtLeastTiramisu()) {
        getSerializable("extra_credit_faq_type", FaqItem::class.java)
      } else {
        @Suppress("DEPRECATION")
        getSerializable("extra_credit_faq_type") as? FaqItem
      }
    }
  }

  override fun getToolbarTitleRes(): Int = R.string.screen_credit_faq

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): ConstraintLayout = ConstraintTextPairBinding.inflate(inflater, container, false).also {
    _binding = it
  }.root

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    faqType?.let {
      binding.apply {
        subtitleText.text = it.subtitle
        titleText.run {
          text = it.description
          // Must run after the text is set, because it scans the current text. The movement method
          // makes the created link spans respond to taps.
          Linkify.addLinks(this, Linkify.WEB_URLS)
          movementMethod = LinkMovementMethod.getInstance()
        }
      }
    }
  }

  companion object {

    fun newInstance(creditFAQType: FaqItem): CreditFaqFragment {
      val fragment = CreditFaqFragment()
      val bundle = Bundle().apply {
        putSerializable("extra_credit_faq_type", creditFAQType)
      }
      fragment.arguments = bundle

      return fragment
    }
  }
}
