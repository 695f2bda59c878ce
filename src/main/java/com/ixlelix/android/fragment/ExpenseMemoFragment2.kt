/*
 * Lets the user edit an expense memo passed in the arguments under "expense_memo_key" and hands
 * the edited text to the host, which must implement MemoUpdatedListener or onAttach throws. The
 * save button starts hidden, appears only while the text differs from the original, and reports
 * the current text when tapped. The binding exists only between onCreateView and onDestroyView, so
 * getBinding and getMemoText must be used only in that window.
 */
package com.ixlelix.android.fragment

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.InputFieldBinding2
import com.ixlelix.android.R

class ExpenseMemoFragment2 : BaseFragment() {

	companion object {
		fun newInstance() = ExpenseMemoFragment2()
	}

	private var expenseMemo: String? = null
	private var listener: MemoUpdatedListener? = null
	private var binding: InputFieldBinding2? = null
	/**
	 * Throws NullPointerException if read before onCreateView or after onDestroyView.
	 */
	private val getBinding: InputFieldBinding2
		get() = binding!!

	override fun getToolbarTitleRes(): Int = R.string.expense_memo_title

	override fun onAttach(context: Context) {
		super.onAttach(context)
		listener = context as? MemoUpdatedListener
			?: throw ClassCastException("Context $context must implement MemoUpdatedListener")
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = InputFieldBinding2.inflate(inflater, container, false)
		return getBinding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		getBinding.saveMemo.visibility = View.GONE
		getBinding.saveMemo.setOnClickListener { onSaveClick(it) }
		expenseMemo = arguments?.getString("expense_memo_key")
		// A null or empty memo leaves the field blank.
		if (!TextUtils.isEmpty(expenseMemo)) {
			getBinding.textinput.setText(SpannableStringBuilder(expenseMemo))
		}
		getBinding.textinput.setTextChangeListener {
			updateSaveVisibility(it)
		}
		getBinding.textinput.inputEditText.requestFocus()
	}

	private fun onSaveClick(v: View) {
		// orEmpty turns a null text into "".
		listener?.onMemoUpdated(getBinding.textinput.getText().orEmpty())
	}

	interface MemoUpdatedListener {
		fun onMemoUpdated(memo: String)
	}

	// The save button is shown only while the text differs from the original memo.
	private fun updateSaveVisibility(text: String?) {
		// With no memo argument expenseMemo is null, so any non-null text, even "", shows the
		// button.
		getBinding.saveMemo.visibility = if (expenseMemo != text) View.VISIBLE else View.GONE
	}

	/**
	 * Public accessor that throws once the view is destroyed.
	 */
	fun getMemoText(): String = getBinding.textinput.getText().orEmpty()

}
