/*
 * Shows a single memo line, or a button for adding one when there is no memo text, and sends all
 * editing to ExpenseMemoActivity. The text goes out in the "expense_memo_key" extra and comes back
 * in the activity result under the same key. updateVisibility runs after every change to the text
 * and decides which of the two views is shown. The text survives recreation through the
 * saved-instance bundle under BUNDLE_MEMO_KEY.
 */
package com.ixlelix.android.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ixlelix.android.activity.ExpenseMemoActivity
import app.res2.LayoutRes
import app.res2.ResourceIds

/**
 * Displays and allows editing of memo text.
 */
class ExpenseMemoFragment : BaseFragment() {

    private var saveButton: View? = null
    private var memoContainer: View? = null
    private var memoText: TextView? = null
    /**
     * Registered in a property initializer, i.e. while the fragment is being constructed, which
     * satisfies AndroidX's rule that result callbacks be registered before the fragment starts.
     */
    private val memoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onMemoResult(it) }

    private fun onMemoResult(result: ActivityResult) {
        val data = result.data
        // A cancelled result, a missing intent or an absent extra leaves the memo unchanged; an
        // empty returned string hides the memo and brings back the save button.
        if (result.resultCode == Activity.RESULT_OK && data != null && data.hasExtra("expense_memo_key")) {
            memoText?.text = data.getStringExtra("expense_memo_key")
            updateVisibility()
        }
    }

    private fun onSaveClick(view: View) {
        launchMemoEditor()
    }

    private fun onEditClick(view: View) {
        launchMemoEditor()
    }

    private fun onClearClick(view: View) {
        clearMemo()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes.expenseMemoFragment, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores null when the view was never created, since getMemoText then returns null.
        outState.putCharSequence(BUNDLE_MEMO_KEY, getMemoText())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        saveButton = view.findViewById(ResourceIds.saveButton)
        saveButton?.setOnClickListener { onSaveClick(it) }
        memoContainer = view.findViewById(ResourceIds.memoContainer)
        memoContainer?.setOnClickListener { onEditClick(it) }
        memoText = memoContainer?.findViewById(ResourceIds.memoText)
        memoContainer?.findViewById<View>(ResourceIds.clearButton)?.setOnClickListener { onClearClick(it) }
        // Restores only on recreation; a fresh fragment starts from whatever text the layout
        // defines.
        if (savedInstanceState != null) {
            memoText?.text = savedInstanceState.getCharSequence(BUNDLE_MEMO_KEY)
        }
        updateVisibility()
    }

    /**
     * Launches [ExpenseMemoActivity] to allow the user to edit memo text.
     */
    private fun launchMemoEditor() {
        memoLauncher.launch(
            Intent(activity, ExpenseMemoActivity::class.java)
                .putExtra("expense_memo_key", memoText?.text)
        )
    }

    /**
     * Clears memo text.
     */
    private fun clearMemo() {
        // Null empties the TextView, so updateVisibility then switches back to the save button.
        memoText?.text = null
        updateVisibility()
    }

    /**
     * Updates visibilities of views based on whether the memo has non-empty text.
     */
    private fun updateVisibility() {
        // Exactly one of the two views is visible: for "" or null the container is GONE and save
        // is VISIBLE, and for "Taxi" it is the reverse.
        memoContainer?.let { it.visibility = if (memoText?.text.isNullOrEmpty()) GONE else VISIBLE }
        saveButton?.let { it.visibility = if (memoText?.text.isNullOrEmpty()) VISIBLE else GONE }
    }

    /**
     * Returns the current memo text.
     */
    fun getMemoText(): CharSequence? {
        return memoText?.text
    }

    /**
     * Sets whether the memo fragment is enabled.
     *
     * @param enabled whether the memo fragment is enabled
     */
    fun setMemoEnabled(enabled: Boolean) {
        // Hides the whole root view rather than disabling its controls; does nothing before the
        // view exists.
        view?.visibility = if (enabled) VISIBLE else GONE
    }

    companion object {

        private const val BUNDLE_MEMO_KEY = "memo"
    }
}
