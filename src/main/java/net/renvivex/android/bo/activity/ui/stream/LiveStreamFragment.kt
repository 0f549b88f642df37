/*
 * Plays live HLS streams for four channels in video or audio mode, with a fullscreen toggle and
 * the selected channel's program schedule. onCreateView builds the player and two ViewModels, then
 * collects the stream list. Each list it receives starts the renvivex stream and hands the list to
 * updateUI, which wires the buttons and the selectedChannel observer. Channel and mode clicks
 * reach loadChannelStream, which stops the player, plays the stream that matches the channel and
 * isVideo, and restarts the program grid collector. isVideo is shared state, so a mode button sets
 * it before reloading.
 */
package net.renvivex.android.bo.activity.ui.stream

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.TrackSelector
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.Program
import net.renvivex.android.bo.activity.commons.data.model.Stream
import net.renvivex.android.bo.activity.databinding.FragmentLiveStreamBinding
import net.renvivex.android.bo.activity.ui.commons.observer.AnalyticsObserver
import net.renvivex.android.bo.activity.ui.program.ProgramViewModel
import net.renvivex.android.bo.activity.ui.program.ProgramViewModelFactory
import net.renvivex.android.bo.activity.utils.loadImageUrl
import net.renvivex.android.bo.activity.utils.showError
import java.util.Locale

class LiveStreamFragment : Fragment() {

    // Binding
    private var _binding: FragmentLiveStreamBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView sets _binding or after onDestroy
     * clears it.
     */
    private val binding get() = _binding!!

    // UI Components
    private lateinit var player: ExoPlayer
    /**
     * Chooses the branch the fullscreen icon click runs; starts false and each branch flips it at
     * its end.
     */
    private var fullscreen = false

    // Google Analytics
    internal var googleAnalytics = false

    // State
    internal var selectedUrl: String? = ""
    /**
     * Read by getChannelStream to pick prefixVideo or prefixAudio; because it starts true, the
     * first stream loaded is the video one.
     */
    private var isVideo = true

    // Program
    private lateinit var programsAdapter: ProgramsAdapter
    /**
     * Kept so loadChannelPrograms can cancel the previous channel's program collector before
     * starting another.
     */
    private var programsJob: Job? = null

    // ViewModels
    private lateinit var programViewModel: ProgramViewModel
    internal lateinit var streamViewModel: LiveStreamViewModel

    // Constants
    internal val channelRenviVex = "renvivex"
    /**
     * getChannelStream compares these keys with the lowercased Stream.channel, while
     * setChannelImages compares them with Stream.channel unchanged.
     */
    private val channelAlHadadth = "alhadath"
    private val channelFM = "fm"
    private val channelAswaq = "aswaq"
    /**
     * Matched as a substring of Stream.eventCategory, not only as its start.
     */
    private val prefixVideo = "video-"
    private val prefixAudio = "audio-"

    companion object {

        /**
         * Takes no arguments; the fragment gets its data from the ViewModels.
         */
        fun newInstance(): LiveStreamFragment = LiveStreamFragment()
    }

    // Save Instance
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current stream URL under "selected_url"; it may hold null or the empty
        // starting value.
        outState.putString("selected_url", selectedUrl)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false, since the fragment manager attaches the root
        // returned at the end.
        _binding = FragmentLiveStreamBinding.inflate(inflater, container, false)

        // Set each time the view is created, so the screen stays on while this fragment's activity
        // shows it.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        (binding.playerView.findViewById<ImageButton>(R.id.exo_fullscreen_icon)).apply {
            // The icon is looked up inside the player view's controller layout by id and toggles
            // between the two layouts below.
            setOnClickListener {

                // True means the player is fullscreen now, so this branch restores the portrait
                // layout.
                if (fullscreen) {

                    // Fullscreen Mode Off
                    requireActivity().window?.decorView?.systemUiVisibility = 0
                    requireActivity().actionBar?.show()
                    // Forces portrait rather than returning to whatever orientation was requested
                    // before.
                    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

                    binding.liveHead.visibility = View.VISIBLE
                    binding.channels.visibility = View.VISIBLE
                    binding.programSchedule.visibility = View.VISIBLE

                    // Both dimensions go back to 0; how 0 is resolved depends on the player view's
                    // parent layout.
                    binding.playerView.updateLayoutParams<ViewGroup.LayoutParams> {
                        width = 0
                        height = 0
                    }

                    fullscreen = false
                } else {

                    // Fullscreen Mode On
                    requireActivity().window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                    // actionBar is the framework action bar; when the activity has none, the safe
                    // call makes this a no-op.
                    requireActivity().actionBar?.hide()
                    requireActivity().requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                    // GONE, unlike INVISIBLE, frees the space these views took so the player can
                    // use it.
                    binding.liveHead.visibility = View.GONE
                    binding.channels.visibility = View.GONE
                    binding.programSchedule.visibility = View.GONE

                    binding.playerView.updateLayoutParams<ViewGroup.LayoutParams> {
                        // If the metrics are null, the player's size is left as it was.
                        val metrics = requireActivity().resources?.displayMetrics
                        if (metrics != null) {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            // Height comes from the current widthPixels; if the metrics are still
                            // portrait, e.g. 1080 x 2340, the player gets height 1080, the
                            // screen's short side.
                            height = metrics.widthPixels
                        }
                    }

                    fullscreen = true
                }
            }
        }

        // The analytics opt-in is read once per view creation and defaults to false, so no
        // AnalyticsObserver is made unless the preference is set.
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        googleAnalytics = sharedPrefs.getBoolean("google_analytics", false)
        // Scoped to the fragment rather than its view, so both ViewModels and selectedChannel
        // outlive a view recreated from the back stack.
        streamViewModel = ViewModelProvider(
            this,
            StreamViewModelFactory(
                (MainApplication.applicationContext as MainApplication).streamRepository,
                resources.getString(R.string.app_lang)
            )
        )[LiveStreamViewModel::class.java]

        programViewModel = ViewModelProvider(
            this,
            ProgramViewModelFactory(
                (MainApplication.applicationContext as MainApplication).programRepository,
                resources.getString(R.string.app_lang)
            ),
        )[ProgramViewModel::class.java]

        // The player must exist before the collector below calls playVideo.
        if (context != null) {
            initializePlayerAndSession(context as Context)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED again. Every Data emission
            // switches playback back to renvivex in the current mode and calls updateUI again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                streamViewModel.getStreams().collect { response ->
                    when (response) {
                        is StoreResponse.Data -> {

                            /**
                             *  Initial Setup, selectedChannel is renvivex
                             */
                            getChannelStream(
                                channelRenviVex,
                                response.value
                            )?. let { stream ->
                                selectedUrl = stream.url
                                // Playback starts before updateUI, so the stream runs even while
                                // thumbnails are still loading.
                                selectedUrl?.let { playVideo(it) }
                                // updateUI runs only when renvivex has a stream for the current
                                // mode. If there is none, the buttons and the channel observer are
                                // never set up.
                                updateUI(response.value)

                                if (googleAnalytics) {
                                    // A new observer is made on every Data emission with the
                                    // fragment's lifecycle; this class keeps no reference to it.
                                    AnalyticsObserver(
                                        requireContext(), lifecycle, stream.screenName,
                                        "", "", "", "", null, null, null, null, null, null, false
                                    )
                                }
                            }
                        }
                        is StoreResponse.Loading -> {
                            // Loading
                            // nothing
                        }
                        is StoreResponse.Error -> {
                            // Falls back to an empty message when the error carries no text.
                            showError(response.errorMessageOrNull() ?: "")
                        }
                        else -> {}
                    }
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Forwards the lifecycle event to the PlayerView itself; the player's playWhenReady is not
        // set again here.
        binding.playerView.onResume()
    }

    override fun onPause() {
        super.onPause()
        // After this pause, playback stays paused on return until the user starts it.
        player.pause()
        binding.playerView.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Release comes first and the binding is cleared last, because the line between still
        // reads binding.
        player.release()
        binding.playerView.player = null
        _binding = null
        super.onDestroy()
    }

    /**
     * Runs again on every Data emission, so every listener and the observer close over the newest
     * streams list.
     */
    fun updateUI(streams: List<Stream>) {

        /**
         * Channel Images Setup
         */

        setChannelImages(streams)

        // Only styles the video button as active; isVideo is left unchanged.
        enableButton(binding.videoButton)


        /**
         * Button clicks
         */
        binding.apply {

            // isVideo must change before loadChannelStream so getChannelStream picks the stream
            // for the new mode.
            videoButton.setOnClickListener {
                enableButton(videoButton)
                disableButton(audioButton)
                playerView.visibility = View.VISIBLE

                isVideo = true

                // With no channel selected yet, the click only changes the mode, which the next
                // channel load then uses.
                streamViewModel.selectedChannel.value?.let { channel ->
                    loadChannelStream(channel, streams)
                }

            }

            // Unlike the video branch, this leaves the player view's visibility as it is.
            audioButton.setOnClickListener {
                enableButton(audioButton)
                disableButton(videoButton)

                isVideo = false

                streamViewModel.selectedChannel.value?.let { channel ->
                    loadChannelStream(channel, streams)
                }
            }

            renvivexButton.setOnClickListener {
                // The chosen channel's card turns live_grey and the other three carbon_black.
                renvivexCard.setCardBackgroundColor(resources.getColor(R.color.live_grey))
                alhadathCard.setCardBackgroundColor(resources.getColor(R.color.carbon_black))
                fmCard.setCardBackgroundColor(resources.getColor(R.color.carbon_black))
                aswaqCard.setCardBackgroundColor(resources.getColor(R.color.carbon_black))

                // The stream switch happens in the selectedChannel observer, not here.
                streamViewModel.setSelectedChannel(channelRenviVex)
            }

            alhadathButton.setOnClickListener {
                alhadathCard.setCardBackgroundColor(resources.getColor(R.color.live_grey))
                renvivexCard.setCardBackgroundColor(resources.getColor(R.color.carbon_black))
                fmCard.setCardBackgroundColor(resources.getColor(R.color.carbon_black))
                aswaqCard.setCardBackgroundColor(resources.getColor(R.color.carbon_black))

                streamViewModel.setSelectedChannel(channelAlHadadth)
            }

            fmButton.setOnClickListener {
                fmCard.setCardBackgroundColor(resources.getColor(R.color.live_grey))
                alhadathCard.setCardBackgroundColor(resources.getColor(R.color.carbon_black))
                renvivexCard.setCardBackgroundColor(resources.getColor(R.color.carbon_black))
                aswaqCard.setCardBackgroundColor(resources.getColor(R.color.carbon_black))

                streamViewModel.setSelectedChannel(channelFM)
            }

            aswaqButton.setOnClickListener {
                aswaqCard.setCardBackgroundColor(resources.getColor(R.color.live_grey))
                alhadathCard.setCardBackgroundColor(resources.getColor(R.color.carbon_black))
                renvivexCard.setCardBackgroundColor(resources.getColor(R.color.carbon_black))
                fmCard.setCardBackgroundColor(resources.getColor(R.color.carbon_black))

                streamViewModel.setSelectedChannel(channelAswaq)
            }
        }

        // Listen to UI change
        streamViewModel.apply {
            // LiveData sends its current value when the observer becomes active. This observer is
            // what loads a stream after any setSelectedChannel call; the one from an earlier
            // emission is removed first.
            selectedChannel.removeObservers(viewLifecycleOwner)
            // Bound to the view lifecycle, so the observer is also dropped when the view is
            // destroyed.
            selectedChannel.observe(viewLifecycleOwner) { channel ->
                // UI change actions
                loadChannelStream(channel, streams)
            }
        }
    }

    /**
     * Each channel needs at least one matching stream, or indexing [0] on the empty filter result
     * throws IndexOutOfBoundsException.
     */
    private fun setChannelImages(streams: List<Stream>) {
        binding.renvivexLive.loadImageUrl(
            requireContext(),
            streams.filter { it.channel == channelRenviVex && it.code.contains("video") }[0].image,
            R.drawable.placeholder_1x1_black
        )
        binding.alhadathLive.loadImageUrl(
            requireContext(),
            streams.filter { it.channel == channelAlHadadth && it.code.contains("video") }[0].image,
            R.drawable.placeholder_1x1_black
        )
        // The FM thumbnail is chosen by a code containing "radio"; the other three use "video".
        binding.renvivexFmLive.loadImageUrl(
            requireContext(),
            streams.filter { it.channel == channelFM && it.code.contains("radio") }[0].image,
            R.drawable.placeholder_1x1_black
        )
        binding.aswaqLive.loadImageUrl(
            requireContext(),
            streams.filter { it.channel == channelAswaq && it.code.contains("video") }[0].image,
            R.drawable.placeholder_1x1_black
        )
    }

    /**
     * A null or empty list hides the schedule; otherwise the list is shown and filled.
     */
    internal fun setProgramsAdapter(value: List<Program>?) {
        if (!value.isNullOrEmpty()) {
            binding.programSchedule.apply {
                visibility = View.VISIBLE
                // A view created again has a RecyclerView with no adapter, so a new
                // ProgramsAdapter is built and replaces the old one.
                if (adapter == null) {
                    programsAdapter = ProgramsAdapter(value, requireContext())

                    // Set Adapter and Layout Manager
                    layoutManager = LinearLayoutManager(context)
                    adapter = programsAdapter

                    // Notify Adapter
                    programsAdapter.notifyItemRangeChanged(0, value.size)
                } else {
                    // Later results reuse the adapter; positions 0 to size-1 are then marked as
                    // changed.
                    programsAdapter.updateItems(value)
                    adapter?.notifyItemRangeChanged(0, value.size)
                }
            }
        } else {
            binding.programSchedule.visibility = View.GONE
        }
    }

    private fun resetPlayer() {
        // In Media3, stop halts playback but leaves the player usable, so a new source can be set
        // next.
        player.stop()
    }

    internal fun getChannelStream(selectedChannel: String, streams: List<Stream>): Stream? {
        // Returns the first stream whose channel, lowercased with the device locale, equals the
        // key and whose eventCategory contains the mode prefix, or null; e.g. channel "FM" with
        // isVideo false matches "fm" only if its category contains "audio-".
        return streams.firstOrNull { it.channel.lowercase(Locale.getDefault()) == selectedChannel && it.eventCategory.contains(if (isVideo) prefixVideo else prefixAudio) }
    }

    internal fun playVideo(url: String) {
        // The source is replaced first; prepare then starts loading, and playWhenReady makes
        // playback begin once buffered.
        setMediaItem(url)
        player.playWhenReady = true
        player.prepare()
    }

    private fun loadChannelPrograms(channel: String, code: String) {
        // This uses the fragment's scope rather than the view's. Each call cancels the last
        // channel's collector and starts another.
        programsJob?.cancel()
        programsJob = lifecycleScope.launch {
            // The grid is requested by channel key plus the chosen stream's code, so a video
            // stream and an audio stream may give different grids.
            programViewModel.getProgramGrid(channel, code).collect { response ->
                when (response) {
                    is StoreResponse.Data -> {
                        // Only results from the network fetcher update the list; Cache and
                        // SourceOfTruth results are skipped.
                        if (response.origin == ResponseOrigin.Fetcher) {
                            setProgramsAdapter(response.value)
                        }
                    }
                    is StoreResponse.Loading -> {
                        // Loading
                        // nothing
                    }
                    is StoreResponse.Error -> {
                        showError(response.errorMessageOrNull() ?: "")
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * When no stream matches, the player stays stopped and the program list keeps the previous
     * channel's items.
     */
    private fun loadChannelStream(selectedChannel: String, streams: List<Stream>) {
        resetPlayer()
        getChannelStream(selectedChannel, streams)?.let { stream ->
            selectedUrl = stream.url
            selectedUrl?.let { playVideo(it) }
            // Uses the code of the stream just chosen, which depends on the current mode.
            loadChannelPrograms(selectedChannel, stream.code)

            if (googleAnalytics) {
                AnalyticsObserver(
                    requireContext(), lifecycle, stream.screenName,
                    "", "", "", "", null, null, null, null, null, null, false
                )
            }
        }
    }

    /**
     * Active style is a white background with black text; disableButton applies the reverse.
     */
    private fun enableButton(button: MaterialButton) {
        button.apply {
            backgroundTintList =
                ColorStateList.valueOf(this@LiveStreamFragment.resources.getColor(R.color.plain_white))
            setTextColor(this@LiveStreamFragment.resources.getColor(R.color.carbon_black))
        }
    }

    private fun disableButton(button: MaterialButton) {
        button.apply {
            backgroundTintList =
                ColorStateList.valueOf(this@LiveStreamFragment.resources.getColor(R.color.carbon_black))
            setTextColor(this@LiveStreamFragment.resources.getColor(R.color.plain_white))
        }
    }

    private fun initializePlayerAndSession(context: Context) {
        // A view created again from the back stack builds a new player, so the last one goes.
        if (::player.isInitialized) player.release()
        val adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        // A DefaultTrackSelector with default parameters; it lets the player adapt HLS quality.
        val customTrackSelector = DefaultTrackSelector(context)

        // Audio attributes with handleAudioFocus true make the player manage audio focus; it also
        // pauses when audio becomes noisy and holds a local wake lock while playing.
        player = ExoPlayer
            .Builder(requireContext())
            .setTrackSelector(customTrackSelector as TrackSelector)
            .setAudioAttributes(AudioAttributes.DEFAULT, true)
            .setHandleAudioBecomingNoisy(true)
            .setWakeMode(C.WAKE_MODE_LOCAL)
            .build()


        // Bind the player to the view.
        binding.playerView.player = player as Player?
    }

    private fun setMediaItem(mediaUrl: String) {
        val uri = Uri.parse(mediaUrl)

        // The MIME type is forced to M3U8, so every URL is treated as HLS whatever its extension.
        val mediaItem = MediaItem.Builder()
            .setMimeType(MimeTypes.APPLICATION_M3U8)
            .setUri(uri)
            .build()

        // Uri.parse does not validate, so a bad URL only shows up later as a playback error.
        player.setMediaSource(buildMediaSource(mediaItem))
    }

    private fun buildMediaSource(mediaItem: MediaItem): MediaSource {
        // User agent is built from the app name; the factory serves HTTP as well as local URI
        // schemes.
        val dataSourceFactory = DefaultDataSourceFactory(
            requireContext(),
            Util.getUserAgent(requireContext(), requireContext().getString(R.string.app_name))
        )

        // Always builds an HLS source, matching the MIME type set in setMediaItem.
        return HlsMediaSource.Factory(dataSourceFactory)
            .createMediaSource(mediaItem)
    }
}
