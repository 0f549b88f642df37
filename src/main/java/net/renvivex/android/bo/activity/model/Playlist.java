package net.renvivex.android.bo.activity.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos played one after another, with the position of the current one.
 */
public class Playlist {

    private final List<Video> mPlaylist = new ArrayList<>();
    private int mCurrentPosition;

    /** Moves to the next video and returns it; null at the end of the list. */
    public Video next() {
        if (mCurrentPosition + 1 < mPlaylist.size()) {
            mCurrentPosition++;
            return mPlaylist.get(mCurrentPosition);
        }
        return null;
    }

    /** Moves to the previous video and returns it; null at the start of the list. */
    public Video previous() {
        if (mCurrentPosition > 0) {
            mCurrentPosition--;
            return mPlaylist.get(mCurrentPosition);
        }
        return null;
    }
}
