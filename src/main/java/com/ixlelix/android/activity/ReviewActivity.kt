/*
 * Shows the review screen for one rental. onCreate reads the rental id and review source that
 * createIntent writes, stops early unless ensureLoggedIn returns true, and on first creation adds
 * a ReviewFragment built from those two values.
 */
package com.ixlelix.android.activity

import app.analytics.EventTracker.ReminderSource as ReviewSource
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.MenuItem
import app.R
import com.ixlelix.android.fragment.ReviewFragment
import com.ixlelix.android.util.ViewUtils

class ReviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing source extra falls back to the reservations label, so the fragment always gets
        // a non-null source.
        val reviewSource = intent.getStringExtra("review_source") ?: ReviewSource.RESERVATIONS.label
        if (!ensureLoggedIn()) {
            return
        }
        ViewUtils.setupWindowTransition(this, Slide())
        setContentView(R.layout.activity_review)

        setupStatusAndNavigation()

        // restore state when rotation happens
        if (savedInstanceState == null) {
            // A missing id arrives as -1 and is passed to the fragment unchanged.
            val rentalId = intent.getLongExtra("rental_id", -1L)
            addFragment(ReviewFragment.newInstance(rentalId, reviewSource))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var consumed = false
        // The toolbar home arrow behaves like back, and every other item goes to the base class.
        when (item.itemId) {
            android.R.id.home -> {
                consumed = true
                onBackPressed()
            }
            else -> {
                consumed = super.onOptionsItemSelected(item)
            }
        }
        return consumed
    }

    companion object {
        fun createIntent(context: Context, rentalId: Long, source: ReviewSource) = Intent(context, ReviewActivity::class.java)
            .putExtra("rental_id", rentalId)
            .putExtra("review_source", source.label)
    }
}
