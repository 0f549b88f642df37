/*
 * Plays one audio stream in the background with ExoPlayer and keeps it in the foreground through a
 * media notification. An ACTION_PLAY intent with an audio URL tears down the current player and
 * notification manager. initMediaPlayer then builds a new player, picks a media source by URL
 * type, starts playback and attaches a notification manager. The notification listener ties the
 * service's life to the notification: its start puts the service in the foreground and its
 * cancellation stops the service. Other extras only push an analytics screen view or log the
 * stream code.
 */
package net.renvivex.android.bo.activity.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import net.renvivex.android.bo.activity.MainActivity;
import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.utils.AnalyticsUtils;

public class StreamingService extends Service {

    /**
     * The player notification uses this id, and the listener passes the same id to
     * startForeground.
     */
    public static final int NOTIFICATION_ID = 55;
    public static final String FORWARD_SLASH = "/";
    public static final String UNDERSCORE = "_";
    /**
     * createWithNotificationChannel creates the notification channel under this id.
     */
    private static final String CHANNEL_ID = "22";

    private String mScreenName;
    private String mStreamCode;
    private SimpleExoPlayer mMediaPlayer;
    private DefaultDataSourceFactory mDataSourceFactory;
    private String mAudioUrl;
    public static final String ARG_AUDIO_URL = "audio_url";
    public static final String ACTION_PLAY = "play_stream";
    private PlayerNotificationManager mPlayerNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The URL is stored whenever the extra is present, but the player is rebuilt only for
        // ACTION_PLAY; any other action just keeps the URL for a later play.
        if (intent != null && intent.hasExtra(ARG_AUDIO_URL)) {
            mAudioUrl = intent.getStringExtra(ARG_AUDIO_URL);
            if (intent.getAction().equals(ACTION_PLAY)) {
                // The listener is cleared before the player is detached. Cancelling the old
                // notification then cannot reach onNotificationCancelled and stop the service
                // while a new stream is being set up.
                if (mPlayerNotificationManager != null) {
                    mPlayerNotificationManager.setNotificationListener(null);
                    mPlayerNotificationManager.setPlayer(null);
                }
                // The old player is released before a new one is built, so only one player holds
                // the audio at a time.
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                initMediaPlayer();
            }
        }

        if (intent != null) {
            if (intent.hasExtra(MainActivity.ARG_GA_SCREEN_NAME)) {                                    // Track Streaming
                mScreenName = intent.getStringExtra(MainActivity.ARG_GA_SCREEN_NAME);
                AnalyticsUtils.pushScreenViewEvent(this, getResources().getString(R.string.app_lang),
                        mScreenName, "",
                        "",
                        "",
                        null);
            }

            if (intent.hasExtra("stream_code")) {
                mStreamCode = intent.getStringExtra("stream_code");
                // Slashes are swapped for underscores in the log line; for example, "news/live"
                // logs as "insider: news_live".
                Log.d(getClass().getName(), "insider: " + mStreamCode.replace(FORWARD_SLASH, UNDERSCORE));
            }
        }

        // START_STICKY lets the system restart the service after it is killed, delivering a null
        // intent, which is why every branch above checks the intent for null.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Detaching the player removes the notification before the player itself is released.
        if (mPlayerNotificationManager != null) {
            mPlayerNotificationManager.setPlayer(null);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Passing true also removes the foreground notification.
        stopForeground(true);
        super.onDestroy();
    }

    private void initMediaPlayer() {
        // Adaptive selection lets the player switch between track qualities when the stream offers
        // several.
        TrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
        mMediaPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

        // Every request made by the media source carries a user agent built from the app name.
        mDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)));
        MediaSource mediaSource = buildMediaSource(Uri.parse(mAudioUrl));
        // prepare loads the source, and setPlayWhenReady(true) starts playback as soon as enough
        // is buffered.
        mMediaPlayer.prepare(mediaSource);
        mMediaPlayer.setPlayWhenReady(true);
        // The description adapter gives a fixed title and no content text, and a tap opens
        // MainActivity. The large icon is decoded synchronously from the launcher icon, so the
        // bitmap callback is never used.
        mPlayerNotificationManager = PlayerNotificationManager.createWithNotificationChannel(this, CHANNEL_ID,
                R.string.channel_streaming, NOTIFICATION_ID, new PlayerNotificationManager.MediaDescriptionAdapter() {
                    @Override
                    public String getCurrentContentTitle(Player player) {
                        return getResources().getString(R.string.action_streaming);
                    }

                    @Override
                    public PendingIntent createCurrentContentIntent(Player player) {
                        Intent intent = new Intent(StreamingService.this, MainActivity.class);
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                        // refreshes it each time it is asked for.
                        return PendingIntent.getActivity(StreamingService.this, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    @Override
                    public String getCurrentContentText(Player player) {
                        return null;
                    }

                    @Override
                    public Bitmap getCurrentLargeIcon(Player player, final PlayerNotificationManager.BitmapCallback callback) {
                        return BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    }
                });

        mPlayerNotificationManager.setNotificationListener(new PlayerNotificationManager.NotificationListener() {
            @Override
            public void onNotificationStarted(int notificationId, Notification notification) {
                startForeground(notificationId, notification);
            }

            @Override
            public void onNotificationCancelled(int notificationId) {
                stopSelf();
            }
        });
        mPlayerNotificationManager.setSmallIcon(R.drawable.ic_notification);
        // The player is attached last, after the icon and listener are set, so the first
        // notification already reaches onNotificationStarted and startForeground.
        mPlayerNotificationManager.setPlayer(mMediaPlayer);
    }

    private MediaSource buildMediaSource(Uri uri) {
        // The type is inferred from the URL's file extension: for example, ".m3u8" gives HLS,
        // ".mpd" gives DASH, and an unrecognised extension gives TYPE_OTHER, which the extractor
        // source handles. Any other value throws.
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(mDataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(mDataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mDataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource.Factory(mDataSourceFactory).createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Gives a caller that holds this binder direct access to the running service instance.
     */
    public class LocalBinder extends Binder {
        public StreamingService getService() {
            return StreamingService.this;
        }
    }
}
