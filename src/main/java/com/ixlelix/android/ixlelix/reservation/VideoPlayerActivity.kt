/*
 * Hosts a VideoPlayerFragment for the URL passed in through the extra set by buildIntent.
 */
package com.ixlelix.android.ixlelix.reservation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.res2.LayoutRes
import app.res2.ResourceIds
import com.ixlelix.android.activity.BaseActivity
import com.ixlelix.android.fragment.VideoPlayerFragment

class VideoPlayerActivity : BaseActivity() {
    companion object IntentFactory {
        private const val EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL"

        fun buildIntent(context: Context, videoUrl: String): Intent {
            return Intent(context, VideoPlayerActivity::class.java).putExtra(
                EXTRA_VIDEO_URL,
                videoUrl
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.videoPlayerActivity)
        setupToolbar(ResourceIds.toolbar)
        // The fragment is added only on first creation; after recreation no new fragment is shown,
        // and only the toolbar title is refreshed. The URL is null when the extra is missing.
        if (savedInstanceState == null) {
            showFragment(VideoPlayerFragment.newInstance(intent.getStringExtra(EXTRA_VIDEO_URL)))
        } else {
            refreshToolbarTitle()
        }
    }

}
