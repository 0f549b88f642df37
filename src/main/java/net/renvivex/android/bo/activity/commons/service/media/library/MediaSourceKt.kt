/*
 * Integer state codes for a media source, plus an artist match that compares an item's artist or
 * album artist text with the given value.
 */
@file:JvmName("MediaSourceKt")

package net.renvivex.android.bo.activity.commons.service.media.library

import androidx.media3.common.MediaItem

const private val TAG = "MediaSource"


const val STATE_CREATED = 1
const val STATE_INITIALIZING = 2
const val STATE_INITIALIZED = 3
const val STATE_ERROR = 4

fun isArtist(mediaItem: MediaItem, artist: Any?): Boolean {
    return mediaItem.mediaMetadata.artist?.toString() == artist || mediaItem.mediaMetadata.albumArtist?.toString() == artist
}
