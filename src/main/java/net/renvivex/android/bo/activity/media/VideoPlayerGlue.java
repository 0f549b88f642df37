package net.renvivex.android.bo.activity.media;

import android.content.Context;

import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PlaybackControlsRow;

import com.google.android.exoplayer2.ext.leanback.LeanbackPlayerAdapter;

/**
 * Transport controls for the TV player. A video gets skip previous, rewind, play/pause, fast
 * forward and skip next; a stream (isFromStreaming) gets play/pause only, and has no previous or
 * next item to skip to. Skips are handed to the {@link OnActionClickedListener}.
 */
public class VideoPlayerGlue extends PlaybackTransportControlGlue<LeanbackPlayerAdapter> {

    private static final long TEN_SECONDS = 10 * 1000;

    /** Plays the previous or next item of the playlist. */
    public interface OnActionClickedListener {
        void onPrevious();

        void onNext();
    }

    private final OnActionClickedListener mActionListener;
    private final boolean mIsFromStreaming;

    private final PlaybackControlsRow.SkipPreviousAction mSkipPreviousAction;
    private final PlaybackControlsRow.SkipNextAction mSkipNextAction;
    private final PlaybackControlsRow.FastForwardAction mFastForwardAction;
    private final PlaybackControlsRow.RewindAction mRewindAction;

    public VideoPlayerGlue(Context context, LeanbackPlayerAdapter playerAdapter,
                           OnActionClickedListener actionListener, boolean isFromStreaming) {
        super(context, playerAdapter);
        mActionListener = actionListener;
        mIsFromStreaming = isFromStreaming;
        mSkipPreviousAction = new PlaybackControlsRow.SkipPreviousAction(context);
        mSkipNextAction = new PlaybackControlsRow.SkipNextAction(context);
        mFastForwardAction = new PlaybackControlsRow.FastForwardAction(context);
        mRewindAction = new PlaybackControlsRow.RewindAction(context);
    }

    @Override
    protected void onCreatePrimaryActions(ArrayObjectAdapter adapter) {
        if (mIsFromStreaming) {
            super.onCreatePrimaryActions(adapter);
            return;
        }
        adapter.add(mSkipPreviousAction);
        adapter.add(mRewindAction);
        super.onCreatePrimaryActions(adapter);
        adapter.add(mFastForwardAction);
        adapter.add(mSkipNextAction);
    }

    @Override
    public void onActionClicked(Action action) {
        if (action == mRewindAction) {
            rewind();
        } else if (action == mFastForwardAction) {
            fastForward();
        } else {
            // Play/pause, skip previous and skip next are dispatched by the base glue, which
            // calls previous() and next().
            super.onActionClicked(action);
        }
    }

    @Override
    public void next() {
        if (!mIsFromStreaming) {
            mActionListener.onNext();
        }
    }

    @Override
    public void previous() {
        if (!mIsFromStreaming) {
            mActionListener.onPrevious();
        }
    }

    /** Skips back ten seconds, not before the start. */
    public void rewind() {
        long newPosition = Math.max(0, getCurrentPosition() - TEN_SECONDS);
        getPlayerAdapter().seekTo(newPosition);
    }

    /** Skips ahead ten seconds, not past the end; does nothing while the duration is unknown. */
    public void fastForward() {
        if (getDuration() > -1) {
            long newPosition = Math.min(getDuration(), getCurrentPosition() + TEN_SECONDS);
            getPlayerAdapter().seekTo(newPosition);
        }
    }
}
