// Stand-in for ExoPlayer's leanback extension (LeanbackPlayerAdapter), which no registry serves: a
// small androidx.leanback PlayerAdapter over a served exoplayer 2.14.2 Player. The controls act on
// the player, player events go to getCallback(), the video goes to the host's surface, and while
// progress updating is on the position is reported every updatePeriodMs on the main looper.
package com.google.android.exoplayer2.ext.leanback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import androidx.leanback.media.PlaybackGlueHost;
import androidx.leanback.media.PlayerAdapter;
import androidx.leanback.media.SurfaceHolderGlueHost;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.video.VideoSize;

public final class LeanbackPlayerAdapter extends PlayerAdapter {
    private final Player player;
    private final int updatePeriodMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            Callback callback = getCallback();
            if (callback != null) {
                callback.onCurrentPositionChanged(LeanbackPlayerAdapter.this);
                callback.onBufferedPositionChanged(LeanbackPlayerAdapter.this);
            }
            handler.postDelayed(this, updatePeriodMs);
        }
    };
    private final Listener listener = new Listener();
    private SurfaceHolderGlueHost surfaceHost;
    private boolean prepared;
    private boolean buffering;

    /** context is not needed here; it is taken for the callers' constructor shape. */
    public LeanbackPlayerAdapter(Context context, Player player, int updatePeriodMs) {
        this.player = player;
        this.updatePeriodMs = updatePeriodMs;
    }

    @Override
    public void onAttachedToHost(PlaybackGlueHost host) {
        if (host instanceof SurfaceHolderGlueHost) {
            surfaceHost = (SurfaceHolderGlueHost) host;
            surfaceHost.setSurfaceHolderCallback(listener);
        }
        player.addListener(listener);
        notifyStateChanged();
    }

    @Override
    public void onDetachedFromHost() {
        player.removeListener(listener);
        if (surfaceHost != null) {
            surfaceHost.setSurfaceHolderCallback(null);
            surfaceHost = null;
        }
        setProgressUpdatingEnabled(false);
        // The ExoPlayer adapter also tells the callback the buffering, play and prepared states
        // when it is detached; this stub resets prepared and buffering without telling the
        // callback.
        prepared = false;
        buffering = false;
    }

    @Override
    public void setProgressUpdatingEnabled(boolean enabled) {
        handler.removeCallbacks(updateProgress);
        if (enabled) {
            handler.post(updateProgress);
        }
    }

    @Override
    public boolean isPlaying() {
        int state = player.getPlaybackState();
        return state != Player.STATE_IDLE && state != Player.STATE_ENDED && player.getPlayWhenReady();
    }

    @Override
    public long getDuration() {
        long duration = player.getDuration();
        return duration == C.TIME_UNSET ? -1 : duration;
    }

    @Override
    public long getCurrentPosition() {
        return player.getPlaybackState() == Player.STATE_IDLE ? -1 : player.getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    /**
     * Unlike the ExoPlayer adapter, which prepares an idle player before playing, this stub only
     * seeks an ended player back to its default position and sets playWhenReady, so an idle player
     * stays idle.
     */
    @Override
    public void play() {
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekToDefaultPosition();
        }
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    /**
     * Prepared here means only that the player is not idle; the ExoPlayer adapter also waits for
     * the surface when the host is a SurfaceHolderGlueHost.
     */
    @Override
    public boolean isPrepared() {
        return player.getPlaybackState() != Player.STATE_IDLE;
    }

    private void notifyStateChanged() {
        Callback callback = getCallback();
        if (callback == null) {
            return;
        }
        int state = player.getPlaybackState();
        if (prepared != isPrepared()) {
            prepared = !prepared;
            callback.onPreparedStateChanged(this);
        }
        callback.onPlayStateChanged(this);
        boolean nowBuffering = state == Player.STATE_BUFFERING;
        if (buffering != nowBuffering) {
            buffering = nowBuffering;
            callback.onBufferingStateChanged(this, buffering);
        }
        if (state == Player.STATE_ENDED) {
            callback.onPlayCompleted(this);
        }
    }

    private final class Listener implements Player.Listener, SurfaceHolder.Callback {
        @Override
        public void onPlaybackStateChanged(int state) {
            notifyStateChanged();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            notifyStateChanged();
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Callback callback = getCallback();
            if (callback != null) {
                callback.onError(LeanbackPlayerAdapter.this, error.type, String.valueOf(error.getMessage()));
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Callback callback = getCallback();
            if (callback != null) {
                callback.onDurationChanged(LeanbackPlayerAdapter.this);
                callback.onCurrentPositionChanged(LeanbackPlayerAdapter.this);
                callback.onBufferedPositionChanged(LeanbackPlayerAdapter.this);
            }
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition,
                Player.PositionInfo newPosition, int reason) {
            Callback callback = getCallback();
            if (callback != null) {
                callback.onCurrentPositionChanged(LeanbackPlayerAdapter.this);
                callback.onBufferedPositionChanged(LeanbackPlayerAdapter.this);
            }
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            Callback callback = getCallback();
            if (callback != null) {
                callback.onVideoSizeChanged(LeanbackPlayerAdapter.this, videoSize.width, videoSize.height);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            player.setVideoSurfaceHolder(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            player.clearVideoSurfaceHolder(holder);
        }
    }
}
