/*
 * Plays one muted video from a URL kept in the fragment arguments. newInstance stores the URL, and
 * onViewCreated builds an ExoPlayer attached to the inflated binding's player view. onDestroyView
 * releases that player and clears both references, so a fresh player is built each time the view
 * is recreated.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.VideoPlayerBinding
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

class VideoPlayerFragment : BaseFragment() {
    private var binding: VideoPlayerBinding? = null
    private var player: ExoPlayer? = null
    private val bindings: VideoPlayerBinding get() = binding!!

    private fun setupPlayer() {
        player = ExoPlayer.Builder(requireContext()).build().apply {
            // With no argument or a null value stored, an empty string is passed instead of null.
            setMediaItem(MediaItem.fromUri(arguments?.getString(EXTRA_VIDEO_URL, "") ?: ""))
            // The false second argument means the player does not manage audio focus itself.
            setAudioAttributes(
                AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build(), false
            )
            volume = 0F
            // Needs the binding, so setupPlayer is only valid after onCreateView has inflated it.
            bindings.playerView.player = this
            // Prepares the media; nothing here sets playWhenReady, so starting playback is left to
            // the player view or its defaults.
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
        // Releasing frees the player's resources, and nulling the reference keeps the released
        // instance from being reused.
        player?.release()
        player = null
        binding = null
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
