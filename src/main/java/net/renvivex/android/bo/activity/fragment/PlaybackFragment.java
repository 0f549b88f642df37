/*
 * Plays a single video or live stream full-screen with ExoPlayer behind a Leanback glue, and
 * reports playback analytics. initializePlayer reads the URL and analytics names from the
 * arguments, or falls back to a resource stream URL. It then builds the player, adapter, glue and
 * listener and calls play, which picks an HLS or a default media source by comparing the URL with
 * two resource stream URLs. The player exists only between initializePlayer and releasePlayer, and
 * the lifecycle callbacks pair those two calls by API level. ComponentListener pushes a "plays"
 * event when the player becomes ready to play, and schedules player messages that push 25/50/75/95
 * percent milestone events.
 */
package net.renvivex.android.bo.activity.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.app.VideoSupportFragment;
import androidx.leanback.app.VideoSupportFragmentGlueHost;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.CursorObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.PlaybackRowPresenter;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.leanback.LeanbackPlayerAdapter;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Stream;
import net.renvivex.android.bo.activity.commons.utils.AnalyticsUtils;
import net.renvivex.android.bo.activity.commons.utils.HttpUtils;
import net.renvivex.android.bo.activity.media.VideoPlayerGlue;
import net.renvivex.android.bo.activity.model.Playlist;
import net.renvivex.android.bo.activity.model.Video;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class PlaybackFragment extends VideoSupportFragment implements BrowseSupportFragment.MainFragmentAdapterProvider {
    private static final String TAG = "PlaybackFragment";

    /**
     * Passed to LeanbackPlayerAdapter as its update period in milliseconds, so the glue's position
     * and progress refresh about 60 times a second.
     */
    private static final int UPDATE_DELAY = 16;
    /**
     * Tag attached to the streams request built in loadData, which marks that call on the OkHttp
     * client.
     */
    public static final String TAG_STREAMS = "tag_streams";
    /**
     * These strings are arguments to AnalyticsUtils.pushVideoEvent: LABEL_ACTION goes with
     * EVENT_PLAYS when playback starts, and LABEL_MILESTONE goes with one of the MILESTONE values
     * when its position is reached.
     */
    private static final String EVENT_PLAYS = "plays";
    private static final String MILESTONE_25 = "milestone25";
    private static final String MILESTONE_50 = "milestone50";
    private static final String MILESTONE_75 = "milestone75";
    private static final String MILESTONE_95 = "milestone95+";
    private static final String LABEL_MILESTONE = "milestone";
    private static final String LABEL_ACTION = "action";

    /**
     * Rebuilt on each initializePlayer from the "video_url" argument, or from R.string.stream_url
     * when there are no arguments at all.
     */
    private Video mVideo;
    private VideoPlayerGlue mPlayerGlue;
    private LeanbackPlayerAdapter mPlayerAdapter;
    private SimpleExoPlayer mPlayer;
    private TrackSelector mTrackSelector;
    /**
     * Created once in onCreate and not cleared by releasePlayer, so the same playlist is handed to
     * every PlaylistActionListener built after a re-initialization.
     */
    private Playlist mPlaylist;
    private PlaylistActionListener mPlaylistActionListener;
    private CursorObjectAdapter mVideoCursorAdapter;
    /**
     * Holds the last parsed streams response; appendItemsToList replaces its contents rather than
     * adding to them.
     */
    private List<Stream> mStreams = new ArrayList<>();
    /**
     * The three analytics names are read from optional arguments and sent with every event; each
     * stays null if its key was never supplied.
     */
    private String mVideoScreenName;
    private String mVideoGaSection;
    private String mVideoGaSubSection;

    /**
     * Kept in a field so releasePlayer can remove the exact instance that initializePlayer added.
     */
    private ComponentListener componentListener;

    private Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The playlist is created here, before any player exists, so it outlives player release
        // and re-creation.
        mPlaylist = new Playlist();
    }

    @Override
    public void onStart() {
        super.onStart();

        // keep screen on while fragment is visible
        if (getActivity().getWindow() != null)
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On API 24 and up a paused activity can still be visible in multi-window, so the player
        // lives from onStart to onStop there. On API 23 and below it lives from onResume to
        // onPause.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check also creates a player here if none exists yet at any API level. On API
        // 24+ onStart normally has already built it, so nothing happens.
        if ((Util.SDK_INT <= 23 || mPlayer == null)) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused on every API level; on API 24+ the player stays alive and paused
        // until onStop.
        if (mPlayerGlue != null && mPlayerGlue.isPlaying()) {
            mPlayerGlue.pause();
        }
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes the keep-screen-on flag added in onStart.
        if (getActivity().getWindow() != null)
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    private void initializePlayer() {
        // Set to true whenever any arguments bundle exists, even one without "video_url". The glue
        // receives it as its streaming-view flag.
        boolean isFromStreamingView = false;
        if (getArguments() != null) {
            // Each key is optional, and a missing key leaves its field at whatever value it
            // already had.
            if (getArguments().containsKey("video_url")) {
                String videoUrl = getArguments().getString("video_url");
                mVideo = new Video.VideoBuilder().videoUrl(videoUrl).build();
            }

            if (getArguments().containsKey("video_screen_name")) {
                mVideoScreenName = getArguments().getString("video_screen_name");
            }

            if (getArguments().containsKey("video_ga_section")) {
                mVideoGaSection = getArguments().getString("video_ga_section");
            }

            if (getArguments().containsKey("video_ga_subsection")) {
                mVideoGaSubSection = getArguments().getString("video_ga_subsection");
            }

            isFromStreamingView = true;
        } else {
            // With no arguments the default resource stream URL is used, and play() will route it
            // to the HLS path.
            mVideo = new Video.VideoBuilder().videoUrl(getResources().getString(R.string.stream_url)).build();
        }

        new AdaptiveTrackSelection.Factory();
        mTrackSelector = new DefaultTrackSelector(requireContext());

        // Each call builds a brand-new player; releasePlayer must have run before, or the previous
        // instance is simply overwritten.
        mPlayer =
                new SimpleExoPlayer.Builder(requireContext())
                        .setTrackSelector(mTrackSelector)
                        .build();
        // The adapter bridges ExoPlayer to the Leanback glue, polling the player every
        // UPDATE_DELAY ms.
        mPlayerAdapter = new LeanbackPlayerAdapter(getActivity(), mPlayer, UPDATE_DELAY);
        // The listener wraps the fragment's long-lived playlist, so previous/next actions call
        // play() on this fragment with the playlist's items.
        mPlaylistActionListener = new PlaylistActionListener(mPlaylist);

        mPlayerGlue = new VideoPlayerGlue(getActivity(), mPlayerAdapter,
                mPlaylistActionListener, isFromStreamingView);
        // Binding the glue to a host attached to this fragment puts its controls on this
        // fragment's video surface.
        mPlayerGlue.setHost(new VideoSupportFragmentGlueHost(PlaybackFragment.this));
        // Makes the glue start playback by itself once the media source is prepared.
        mPlayerGlue.playWhenPrepared();
        componentListener = new ComponentListener();

        // Must be added before play() so the first transition to READY, which schedules
        // milestones, is observed.
        mPlayer.addListener(componentListener);

        play(mVideo);
    }

    private void releasePlayer() {
        // The null guard makes the call a no-op when no player exists, for example on a second
        // release without an initialize in between.
        if (mPlayer != null) {
            // The listener is detached before release so no further state callbacks reach
            // ComponentListener.
            mPlayer.removeListener(componentListener);
            mPlayer.release();
            // All player-related fields are cleared together. onResume's null check depends on
            // mPlayer being null, and skipToNext, skipToPrevious, rewind and fastForward need
            // mPlayerGlue non-null, so they must only run while a player exists.
            mPlayer = null;
            mTrackSelector = null;
            mPlayerGlue = null;
            mPlayerAdapter = null;
            mPlaylistActionListener = null;
        }
    }

    private void play(Video video) {

        // Only an exact match with one of the two resource stream URLs takes the HLS path; every
        // other URL, including the URLs from arguments or the playlist, goes through
        // prepareMediaForPlaying.
        if (video.videoUrl.equals(getResources().getString(R.string.stream_url)) ||
                video.videoUrl.equals(getResources().getString(R.string.aswaq_stream_url))) {
            prepareStreamForPlaying(Uri.parse(video.videoUrl));
        } else {
            prepareMediaForPlaying(Uri.parse(video.videoUrl));
        }
        // Called after prepare so the glue is in the playing state and playback starts as soon as
        // the source is ready.
        mPlayerGlue.play();
    }

    private void prepareMediaForPlaying(Uri mediaSourceUri) {
        String userAgent = Util.getUserAgent(getActivity(), "VideoPlayerGlue");
        // The data source factory sends a user agent derived from the app name for every request.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this.requireContext(),
                Util.getUserAgent(this.requireContext(), this.requireContext().getString(R.string.app_name)));

        // The MIME type is declared as H.264 video; DefaultMediaSourceFactory uses it together
        // with the URI to pick the media source type.
        MediaItem mediaItem =
                new MediaItem.Builder()
                        .setMimeType(MimeTypes.VIDEO_H264)
                        .setUri(mediaSourceUri)
                        .build();

        MediaSource mediaSource =
                new DefaultMediaSourceFactory(dataSourceFactory)
                        .createMediaSource(mediaItem);

        // Preparing replaces whatever was loaded before, so playlist navigation reuses the same
        // player instance.
        mPlayer.prepare(mediaSource);
    }

    private void prepareStreamForPlaying(Uri mediaSourceUri) {
        String userAgent = Util.getUserAgent(getActivity(), "VideoPlayerGlue");
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this.requireContext(),
                Util.getUserAgent(this.requireContext(), this.requireContext().getString(R.string.app_name)));

        // HLS media item
        MediaItem mediaItem =
                new MediaItem.Builder()
                        .setMimeType(MimeTypes.APPLICATION_M3U8)
                        .setUri(mediaSourceUri)
                        .build();

        // HlsMediaSource.Factory treats the URI as an HLS playlist whatever its extension.
        MediaSource hlsMediaSource =
                new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(mediaItem);

        mPlayer.prepare(hlsMediaSource);
    }

    /**
     * Builds a two-row adapter for the playback screen. A ClassPresenterSelector picks each row's
     * presenter by its class: the glue's controls row gets the glue's playback presenter, and a
     * ListRow of related videos gets a ListRowPresenter.
     */
    private ArrayObjectAdapter initializeRelatedVideosRow() {
        ClassPresenterSelector selector = new ClassPresenterSelector();
        // the controls row class is for the buttons and the progress bar
        PlaybackRowPresenter playbackRowPresenter = mPlayerGlue.getPlaybackRowPresenter();
        // The presenter is registered under the runtime class of the glue's controls row, so that
        // exact row object must be the one added below.
        selector.addClassPresenter(mPlayerGlue.getControlsRow().getClass(), playbackRowPresenter);

        // ListRow.class is for the related videos row.
        selector.addClassPresenter(ListRow.class,
                new ListRowPresenter());

        ArrayObjectAdapter adapter = new ArrayObjectAdapter(selector);
        // The controls row is added first, so it sits above the related videos row.
        adapter.add(mPlayerGlue.getControlsRow());

        HeaderItem header = new HeaderItem(getString(R.string.action_related));
        // The related row shows whatever mVideoCursorAdapter holds at the time of the call.
        adapter.add(new ListRow(header, mVideoCursorAdapter));

        return adapter;
    }

    /**
     * Implementation of {@link VideoPlayerGlue.OnActionClickedListener} listener
     * to play next and prev video
     */
    class PlaylistActionListener implements VideoPlayerGlue.OnActionClickedListener {
        private Playlist mPlaylist;

        PlaylistActionListener(Playlist playlist) {
            mPlaylist = playlist;
        }

        @Override
        public void onPrevious() {
            // Each action plays the playlist's previous or next item on the current player.
            // Because ComponentListener is not replaced, its milestones are not scheduled again
            // for the new item.
            play(mPlaylist.previous());
        }

        @Override
        public void onNext() {
            play(mPlaylist.next());
        }
    }

    public void skipToNext() {
        // Each of these four controls forwards straight to the glue, so it requires an initialized
        // player.
        mPlayerGlue.next();
    }

    public void skipToPrevious() {
        mPlayerGlue.previous();
    }

    public void rewind() {
        mPlayerGlue.rewind();
    }

    public void fastForward() {
        mPlayerGlue.fastForward();
    }

    @Override
    public BrowseSupportFragment.MainFragmentAdapter getMainFragmentAdapter() {
        // A new adapter wrapping this fragment is returned on every call.
        return new BrowseSupportFragment.MainFragmentAdapter<>(this);
    }

    private void loadData() {

        // The endpoint is the plain concatenation of host, API version and streaming path
        // resources, with no separators added.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(getResources().getString(R.string.api_host));
        urlBuilder.append(getResources().getString(R.string.api_version));
        urlBuilder.append(getResources().getString(R.string.path_streaming));

        String url = urlBuilder.toString();

        // The request carries the TAG_STREAMS tag and the API key in an "apik" header.
        Request streamsRequest =
                new Request.Builder().tag(TAG_STREAMS)
                        .header("apik", getResources().getString(R.string.apik))
                        .url(url).build();

        // The call is enqueued, so both callbacks run on an OkHttp worker thread, not the main
        // thread.
        HttpUtils.getOkHttpClientInstance(HttpUtils.getCacheDirectory(getActivity()), getActivity())
                .newCall(streamsRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; mStreams keeps its previous contents.
                Log.e(this.getClass().getName(), "", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A non-success status closes the response and throws out of the callback, so
                // nothing is parsed and mStreams is unchanged.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }

                try {
                    // The body is parsed as a JSON array of Stream. Malformed JSON is logged and
                    // leaves the list unchanged.
                    appendItemsToList(gson.fromJson(response.body().string(), Stream[].class));
                } catch (JsonSyntaxException e) {
                    Log.e(this.getClass().getName(), "", e);
                }
            }
        });
    }

    /**
     * Replaces, rather than appends to, the stored streams; a null array is ignored. Here it runs
     * on the OkHttp thread and touches no views.
     */
    protected void appendItemsToList(Stream[] streams) {
        if (mStreams != null && streams != null) {
            mStreams.clear();
            mStreams.addAll(Arrays.asList(streams));
        }
    }

    /**
     * Listens to the player for logging and analytics and schedules milestone messages.
     */
    private class ComponentListener implements Player.Listener {
        /**
         * Ensures the milestone messages are scheduled only once for each listener, which means
         * once per initializePlayer call.
         */
        private boolean mMilestonesScheduled;

        /**
         * Logs each state change. On READY with playWhenReady true it pushes the "plays" event,
         * which happens again on every such transition, including after rebuffering or resuming.
         * On the first READY with a known duration it schedules the four milestone messages.
         */
        @Override
        public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
            String stateString;
            switch (playbackState) {
                case Player.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case Player.STATE_BUFFERING:
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    break;
                case Player.STATE_READY:
                    if (playWhenReady && Player.STATE_READY == playbackState) {
                        AnalyticsUtils.pushVideoEvent(PlaybackFragment.this.getActivity(),
                                LABEL_ACTION, EVENT_PLAYS, mVideoScreenName, mVideoGaSection, mVideoGaSubSection);
                    }
                    stateString = "ExoPlayer.STATE_READY     -";
                    // A live stream's duration is unknown, so it has no milestones.
                    if (mMilestonesScheduled || mPlayer.getContentDuration() == C.TIME_UNSET) {
                        break;
                    }
                    // The flag is set before scheduling so a later READY, for example after
                    // buffering, does not add duplicate messages.
                    mMilestonesScheduled = true;

                    Log.d(TAG, "content duration: " + mPlayer.getContentDuration());
                    // Multiplying before dividing keeps integer precision. A 200000 ms duration
                    // gives 20% = 40000, 25% = 50000, 50% = 100000, 75% = 150000 and 95% = 190000.
                    long positionAt20Percent = (20 * mPlayer.getContentDuration() / 100);
                    Log.d(TAG, "positionAt20Percent: " + positionAt20Percent);
                    // Truncating division shows in the sums. A 1003 ms duration gives 20% = 200,
                    // 25% = 250, 50% = 501, so 75% = 250 + 501 = 751 and 95% = 751 + 200 = 951.
                    long positionAt25Percent = mPlayer.getContentDuration() / 4;
                    Log.d(TAG, "positionAt25Percent: " + positionAt25Percent);
                    createPlayerMessage(positionAt25Percent, MILESTONE_25);
                    long positionAt50Percent = mPlayer.getContentDuration() / 2;
                    Log.d(TAG, "positionAt50Percent: " + positionAt50Percent);
                    createPlayerMessage(positionAt50Percent, MILESTONE_50);
                    long positionAt75Percent = positionAt25Percent + positionAt50Percent;
                    Log.d(TAG, "positionAt75Percent: " + positionAt75Percent);
                    createPlayerMessage(positionAt75Percent, MILESTONE_75);
                    long positionAt95Percent = positionAt75Percent + positionAt20Percent;
                    Log.d(TAG, "positionAt95Percent: " + positionAt95Percent);
                    createPlayerMessage(positionAt95Percent, MILESTONE_95);

                    break;
                case Player.STATE_ENDED:
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            // Logged for every state, including the READY cases that broke out early.
            Log.d(TAG, "changed state to " + stateString
                    + " playWhenReady: " + playWhenReady);
        }

        /**
         * Sends a message that the player delivers when playback reaches the given content
         * position in milliseconds. new Handler() binds delivery to the looper of the thread
         * running this listener callback, so the analytics push runs on that thread.
         */
        private void createPlayerMessage(final long position, final String milestone) {
            mPlayer.createMessage(new PlayerMessage.Target() {
                @Override
                public void handleMessage(final int messageType, @Nullable final Object payload) throws
                        ExoPlaybackException {
                    Log.d(TAG, "percentile position: " + position);

                    // Each milestone message pushes one event with its milestone name and the
                    // screen and section names current at delivery time.
                    AnalyticsUtils.pushVideoEvent(PlaybackFragment.this.getActivity(),
                            LABEL_MILESTONE, milestone, mVideoScreenName, mVideoGaSection, mVideoGaSubSection);
                }
            }).setPosition(position).setHandler(new Handler()).send();
        }
    }
}
