/*
 * Plays the video whose URL arrives in the fragment arguments in an ExoPlayer bound to the
 * layout's player view, and optionally reports viewing analytics. onCreateView reads the
 * arguments, builds the player with a listener attached and reads a preference flag that gates all
 * analytics. When the flag is on, onStart attaches a fresh Bitmovin collector to the player and
 * onStop detaches it. The listener pushes a play event when playback is ready and schedules one
 * player message per milestone, which pushes that milestone's event once playback reaches its
 * position.
 */
package net.renvivex.android.bo.activity.ui.video

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaController
import androidx.preference.PreferenceManager

import com.bitmovin.analytics.api.AnalyticsConfig
import com.bitmovin.analytics.api.CustomData
import com.bitmovin.analytics.api.SourceMetadata
import com.bitmovin.analytics.media3.exoplayer.api.IMedia3ExoPlayerCollector
import com.google.common.util.concurrent.ListenableFuture

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.databinding.FragmentVideoDetailBinding
import net.renvivex.android.bo.activity.ui.commons.observer.AnalyticsObserver
import net.renvivex.android.bo.activity.ui.commons.util.AnalyticsUtils

import timber.log.Timber

class VideoDetailFragment : Fragment() {

    private lateinit var player: ExoPlayer
    private var mediaControllerFuture: ListenableFuture<MediaController>? = null
    /**
     * Set in onCreateView and cleared in onDestroy, so reading binding after onDestroy throws.
     */
    private var _binding: FragmentVideoDetailBinding? = null
    private val binding get() = _binding!!

    private var isVOD: Boolean = false
    private var url: String? = ""
    private var screenName: String? =""
    private var section: String? =""
    private var subSection: String? =""
    private var articleId: String? =""
    private var articlePubDate: String? =""
    private var articleUrl: String? =""
    private var articleEditor: String? =""
    private var videoTitle: String? =""
    private var contentType: String? =""
    private var mediaType: String? =""
    /**
     * Read from default shared preferences; gates the AnalyticsObserver, the Bitmovin collector
     * and every pushed video event.
     */
    private var googleAnalytics: Boolean = false

    companion object {

        const val EVENT_PLAYS = "plays"
        const val MILESTONE_25 = "milestone25"
        const val MILESTONE_50 = "milestone50"
        const val MILESTONE_75 = "milestone75"
        const val MILESTONE_95 = "milestone95+"
        const val KEY_GA = "google_analytics"

        const val EXTRA_SCREEN_NAME = "screen_name"
        const val EXTRA_SECTION = "section"
        const val EXTRA_SUB_SECTION = "sub_section"
        const val EXTRA_ARTICLE_ID = "article_id"
        const val EXTRA_ARTICLE_PUB_DATE = "article_pub_date"
        const val EXTRA_ARTICLE_URL = "article_url"
        const val EXTRA_ARTICLE_EDITOR = "article_editor"
        const val EXTRA_CONTENT_TYPE = "content_type"
        const val EXTRA_MEDIA_TYPE = "media_type"
        const val EXTRA_IS_VOD = "is_vod"
        const val EXTRA_VIDEO_TITLE = "video_title"
        const val EXTRA_VIDEO_URL = "video_url"

        /**
         * Only the URL is stored, so the other fields read in onCreateView stay null and isVOD
         * stays false, which skips the AnalyticsObserver branch.
         */
        fun newInstance(url: String): VideoDetailFragment {
            val fragment = VideoDetailFragment()
            val args = Bundle()
            args.putString(EXTRA_VIDEO_URL, url)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var viewModel: VideoViewModel
    private lateinit var bitmovinAnalyticsCollector: IMedia3ExoPlayerCollector
    private lateinit var componentListener: ComponentListener

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _binding = FragmentVideoDetailBinding.inflate(inflater, container, false)

        // With no arguments bundle every field becomes null and isVOD falls back to false through
        // the elvis operator.
        url = arguments?.getString(EXTRA_VIDEO_URL)
        screenName = arguments?.getString(EXTRA_SCREEN_NAME)
        section = arguments?.getString(EXTRA_SECTION)
        subSection = arguments?.getString(EXTRA_SUB_SECTION)
        articleId = arguments?.getString(EXTRA_ARTICLE_ID)
        articlePubDate = arguments?.getString(EXTRA_ARTICLE_PUB_DATE)
        articleUrl = arguments?.getString(EXTRA_ARTICLE_URL)
        articleEditor = arguments?.getString(EXTRA_ARTICLE_EDITOR)
        videoTitle = arguments?.getString(EXTRA_VIDEO_TITLE)
        contentType = arguments?.getString(EXTRA_CONTENT_TYPE)
        mediaType = arguments?.getString(EXTRA_MEDIA_TYPE)
        isVOD = arguments?.getBoolean((EXTRA_IS_VOD), false) ?: false

        // Must be created before initializePlayerAndSession, which registers it on the new player.
        componentListener = ComponentListener()
        // Relies on _binding having been inflated above, because the player is attached to
        // binding.playerView.
        initializePlayerAndSession()

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        googleAnalytics = sharedPreferences.getBoolean(KEY_GA, false)
        if (googleAnalytics) {
            if (isVOD) {
                // The non-null assertions require the screen name, section and sub-section extras
                // whenever analytics and VOD are both on; a missing one throws
                // NullPointerException.
                AnalyticsObserver(
                        requireContext(), requireActivity().lifecycle, screenName!!,
                        section!!, "", subSection!!, "",
                        articleId, videoTitle, articlePubDate,
                        contentType, "click", "", false
                )
            }
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(VideoViewModel::class.java)
    }

    /**
     * Goes through the player view's player, so it only has an effect after that view has been
     * given the player.
     */
    private fun setMediaItem(url: String) {
        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        binding.playerView.player?.setMediaItem(mediaItem)
    }

    override fun onStart() {
        super.onStart()
        if(googleAnalytics) setUpBitmovinAnalytics()
    }

    override fun onResume() {
        super.onResume()
        binding.playerView.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Pauses explicitly so playback stops while the fragment is not in the foreground, even
        // though the player itself lives until onDestroy.
        player.pause()
        binding.playerView.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart, which builds a new collector each time, so each start/stop cycle
        // attaches and detaches exactly one collector.
        if(googleAnalytics) bitmovinAnalyticsCollector.detachPlayer()
    }

    override fun onDestroy() {
        // The player is created in onCreateView but released only here, so it outlives any view
        // that is torn down without the fragment being destroyed.
        player.release()
        binding.playerView.player = null
        _binding = null
        if (googleAnalytics) bitmovinAnalyticsCollector.detachPlayer()
        super.onDestroy()
    }

    private fun initializePlayerAndSession() {

        // Releases a player left from an earlier call before replacing it.
        if (::player.isInitialized) player.release()
        // Passing true with the audio attributes makes the player manage audio focus; it also
        // pauses when headphones are unplugged and holds a local wake lock while playing.
        player =
                ExoPlayer.Builder(requireContext()).setAudioAttributes(AudioAttributes.DEFAULT, true)
                        .setHandleAudioBecomingNoisy(true)
                        .setWakeMode(C.WAKE_MODE_LOCAL)
                        .build()


        with(binding.playerView) {
            // Inside the with block a bare player means the view's property, so the fragment's
            // player must be named with a qualified this.
            player = this@VideoDetailFragment.player
        }

        player.addListener(componentListener)
        // A null URL falls back to an empty string, so a media item is still created.
        setMediaItem(url ?: "")
        // Playback starts on its own once prepare has buffered enough.
        player.playWhenReady = true
        player.prepare()
    }

    private fun setUpBitmovinAnalytics() {
        val config = AnalyticsConfig("YOUR_BITMOVIN_LICENSE_KEY")
        bitmovinAnalyticsCollector = IMedia3ExoPlayerCollector.Factory.create(MainApplication.applicationContext, config)

        // isLive is always false here, whatever isVOD holds.
        val sourceMetadata = SourceMetadata(
                videoId = articleId,
                title = videoTitle,
                path = url,
                cdnProvider = "fastly",
                isLive = false,
                customData = CustomData(
                        customData1 = articleUrl,
                        customData2 = resources.getString(R.string.app_lang)
                )
        )

        bitmovinAnalyticsCollector.setSourceMetadata(sourceMetadata)
        bitmovinAnalyticsCollector.attachPlayer(player)
    }

    private inner class ComponentListener : Player.Listener {

        /**
         * Remembers which milestone names already have a message, because STATE_READY can be
         * reported again after rebuffering.
         */
        private val scheduledMilestones = mutableSetOf<String>()

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            var stateString: String = when (playbackState) {
                Player.STATE_IDLE -> "ExoPlayer.STATE_IDLE      -"
                Player.STATE_BUFFERING -> "ExoPlayer.STATE_BUFFERING -"
                Player.STATE_READY -> {
                    // The play event is pushed on every callback that reports READY with
                    // playWhenReady true, not just the first.
                    if (playWhenReady && playbackState == Player.STATE_READY) {
                        if (googleAnalytics) {
                            if (videoTitle != null && screenName != null && section != null && subSection != null) {
                                AnalyticsUtils.pushVideoEvent(MainApplication.applicationContext, videoTitle!!, EVENT_PLAYS, screenName!!, section!!, subSection!!)
                            }
                        }
                    }
                    Timber.d("content duration: ${player.contentDuration}")

                    // Milestone events are scheduled at 25, 50, 75 and 95 percent of the content
                    val positionAt20Percent: Long = ((player.contentDuration * 20) / 100).toLong()
                    Timber.d("positionAt20Percent: $positionAt20Percent")

                    val positionAt25Percent: Long = ((player.contentDuration) / 4).toLong()
                    Timber.d("positionAt25Percent: $positionAt25Percent")

                    createPlayerMessage(positionAt25Percent, MILESTONE_25)

                    val positionAt50Percent: Long = ((player.contentDuration) / 2).toLong()
                    Timber.d("positionAt50Percent: $positionAt50Percent")
                    createPlayerMessage(positionAt50Percent, MILESTONE_50)

                    // 75 percent is the sum of the 25 and 50 percent positions, so integer
                    // truncation in each carries into it.
                    val positionAt75Percent: Long = (positionAt25Percent + positionAt50Percent).toLong()
                    Timber.d("positionAt75Percent: $positionAt75Percent")
                    createPlayerMessage(positionAt75Percent, MILESTONE_75)

                    val positionAt95Percent: Long = (positionAt75Percent + positionAt20Percent).toLong()
                    Timber.d("positionAt95Percent: $positionAt95Percent")
                    createPlayerMessage(positionAt95Percent, MILESTONE_95)
                    "ExoPlayer.STATE_READY     -"
                }

                Player.STATE_ENDED -> "ExoPlayer.STATE_ENDED     -"
                else -> "UNKNOWN_STATE             -"
            }
            Timber.d("changed state to $stateString playWhenReady: $playWhenReady")
        }

        private fun createPlayerMessage(position: Long, milestonePosition: String) {
            // add returns false for a name already in the set, so each milestone is scheduled at
            // most once, using the duration seen on the first ready state.
            if (!scheduledMilestones.add(milestonePosition)) return
            // The message runs on the looper of the thread handling this callback when playback
            // reaches the position, and pushes the event only if analytics is on and every label
            // is present.
            player.createMessage { _, _ ->
                Timber.d("percentile position: $position")
                if (videoTitle != null && screenName != null && section != null && subSection != null && googleAnalytics) {
                    AnalyticsUtils.pushVideoEvent(MainApplication.applicationContext, videoTitle!!, milestonePosition, screenName!!, section!!, subSection!!)
                }
            }.setPosition(position).setLooper(Handler().looper).send()
        }
    }
}
