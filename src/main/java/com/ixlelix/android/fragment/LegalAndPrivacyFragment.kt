/*
 * Shows a legal and privacy screen by inflating ProfileScreenBinding and using three of its rows
 * as links. Two rows open fixed web pages in the browser, and the third starts
 * DeleteAccountActivity. The binding exists only between onCreateView and onDestroyView, and the
 * click listeners are attached in onViewCreated, after it is set.
 */
package com.ixlelix.android.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.ProfileScreenBinding
import app.res2.ResourceIds2
import com.ixlelix.android.activity.DeleteAccountActivity
import com.ixlelix.android.util.openInBrowser

/**
 * Legal & Privacy screen
 */
public class LegalAndPrivacyFragment : BaseFragment() {

  private var _binding: ProfileScreenBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
   * that window.
   */
  private val binding: ProfileScreenBinding
    get() = _binding!!

  private fun openTermsOfUse(view: View) {
    openInBrowser(requireContext(), "https://parking.example/terms-of-use")
  }

  private fun openPrivacyPolicy(view: View) {
    openInBrowser(requireContext(), "https://parking.example/privacy-policy")
  }

  private fun openDeleteAccount(view: View) {
    val intent = Intent(context, DeleteAccountActivity::class.java)
    // Passes "privacy" as the fromScreen extra of the started activity.
    intent.putExtra("fromScreen", "privacy")
    startActivity(intent)
  }

  override fun getToolbarTitleRes(): Int {
    return ResourceIds2.legalAndPrivacyOffset
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    _binding = ProfileScreenBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the binding lets the view hierarchy be released while the fragment itself stays
    // alive.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    with(binding) {
      actionsLayout.setOnClickListener { openTermsOfUse(it) }
      statsLayout.setOnClickListener { openPrivacyPolicy(it) }
      detailsLayout.setOnClickListener { openDeleteAccount(it) }
    }
  }

  public companion object {
    public fun create(): LegalAndPrivacyFragment = LegalAndPrivacyFragment()
  }
}
