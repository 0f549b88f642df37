package net.renvivex.android.bo.activity.commons.service.media.library

import android.os.Bundle

import androidx.media3.common.MediaItem

/**
 * Media metadata provider.
 */
interface MediaSource : Iterable<MediaItem> {

    /**
     * Begins loading the data for this media source.
     */
    suspend fun load()

    /**
     * Method to allow lazy fetching of media.
     *
     * [performAction] will be performed only when the [MediaSource] is prepared.
     *
     * Returns true if initialization has already completed, false otherwise.
     */
    fun whenReady(performAction: (Boolean) -> Unit): Boolean

    /**
     * Returns the items matching the query. Extras may be null.
     */
    fun search(query: String, extras: Bundle?): List<MediaItem>

}
