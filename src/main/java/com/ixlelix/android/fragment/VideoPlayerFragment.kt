package com.ixlelix.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.VideoPlayerBinding
import v4.TrackParameters
import video.VideoPlayerHelper

class VideoPlayerFragment : BaseFragment() {
    private var binding: VideoPlayerBinding? = null
    private var player: VideoPlayerHelper? = null
    /**
     * Throws if used before onCreateView has set binding.
     */
    private val bindings: VideoPlayerBinding get() = binding!!

    private fun setupPlayer() {
        // A missing URL argument becomes an empty string.
        player = VideoPlayerHelper(context, arguments?.getString(EXTRA_VIDEO_URL, "")).apply {
            player.setTrackSelectionParameters(
                TrackParameters.Builder().setIndex(1).setLimit(3).build(), false
            )
            // Playback always starts muted.
            player.volume = 0F
            bindings.playerView.player = player
            prepare()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return VideoPlayerBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is created per view in onViewCreated, so it is released here and cleared to
        // let a recreated view build a fresh one.
        player?.release()
        player = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPlayer()
    }

    companion object {
        private const val EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL"

        /**
         * Returns new instance of [VideoPlayerFragment] with [url] as the bundled string argument
         */
        fun newInstance(url: String?): VideoPlayerFragment {
            return VideoPlayerFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_VIDEO_URL, url)
                }
            }
        }
    }
}
