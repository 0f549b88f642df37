package net.renvivex.android.bo.activity.commons.service.media.library

import android.os.Bundle
import android.provider.MediaStore

import androidx.media3.common.MediaItem

/**
 * Base of a [MediaSource]: keeps its [State] and runs the actions queued by [whenReady] once the
 * source is loaded or has failed.
 */
abstract class AbstractMediaSource : MediaSource {

    private val onReadyListeners = mutableListOf<(Boolean) -> Unit>()

    /**
     * Setting STATE_INITIALIZED or STATE_ERROR hands the outcome to every waiting action, once.
     */
    @State
    var state: Int = STATE_CREATED
        set(value) {
            val waiting = synchronized(onReadyListeners) {
                field = value
                if (value != STATE_INITIALIZED && value != STATE_ERROR) return
                onReadyListeners.toList().also { onReadyListeners.clear() }
            }
            waiting.forEach { it(value == STATE_INITIALIZED) }
        }

    override fun whenReady(performAction: (Boolean) -> Unit): Boolean {
        synchronized(onReadyListeners) {
            if (state == STATE_CREATED || state == STATE_INITIALIZING) {
                onReadyListeners += performAction
                return false
            }
        }
        performAction(state != STATE_ERROR)
        return true
    }

    /**
     * An artist search (the caller's media focus) matches on the artist; any other query matches
     * playable items whose title or album title contains it.
     */
    override fun search(query: String, extras: Bundle?): List<MediaItem> {
        if (extras?.getString(MediaStore.EXTRA_MEDIA_FOCUS) == MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE) {
            val artist = extras.getString(MediaStore.EXTRA_MEDIA_ARTIST)
            return filter { isArtist(it, artist) }
        }
        return filter { item ->
            item.mediaMetadata.isPlayable == true &&
                listOf(item.mediaMetadata.title, item.mediaMetadata.albumTitle)
                    .any { it?.contains(query, ignoreCase = true) == true }
        }
    }
}
