// Stand-in for ExoPlayer's ExoPlayerFactory (exoplayer 2.9-2.11 API), which no served exoplayer
// version has: delegates to SimpleExoPlayer.Builder of the served exoplayer 2.14.2.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
    }
}
