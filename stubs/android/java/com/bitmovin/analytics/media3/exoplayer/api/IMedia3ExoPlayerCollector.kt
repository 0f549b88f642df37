// Stand-in for the Bitmovin Analytics media3 collector (com.bitmovin.analytics), which no registry
// serves: a collector that records nothing remote. It only keeps the metadata and the attached
// player. Written in Kotlin because the callers pass named arguments and use `object Factory`.
package com.bitmovin.analytics.media3.exoplayer.api

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import com.bitmovin.analytics.api.AnalyticsConfig
import com.bitmovin.analytics.api.SourceMetadata

interface IMedia3ExoPlayerCollector {
    fun setSourceMetadata(sourceMetadata: SourceMetadata)
    fun attachPlayer(player: ExoPlayer)
    fun detachPlayer()

    object Factory {
        fun create(context: Context, config: AnalyticsConfig): IMedia3ExoPlayerCollector = LocalCollector()
    }

    private class LocalCollector : IMedia3ExoPlayerCollector {
        private var sourceMetadata: SourceMetadata? = null
        private var player: ExoPlayer? = null

        override fun setSourceMetadata(sourceMetadata: SourceMetadata) {
            this.sourceMetadata = sourceMetadata
        }

        override fun attachPlayer(player: ExoPlayer) {
            this.player = player
        }

        override fun detachPlayer() {
            player = null
        }
    }
}
