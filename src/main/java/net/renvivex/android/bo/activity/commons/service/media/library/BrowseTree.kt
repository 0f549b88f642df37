/*
 * Builds a fixed browse hierarchy from a MediaSource once, in the constructor, and afterwards only
 * answers lookups. The constructor first puts four non-playable category folders under
 * BROWSABLE_ROOT. It then walks every source item and routes it by genre to a category; news,
 * bulletin and podcast items also go into an album folder keyed by the URL-encoded album title.
 * Two maps hold the result: parent id to children, read through get, and media id to item.
 */
package net.renvivex.android.bo.activity.commons.service.media.library

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

import java.net.URLEncoder
import java.nio.charset.Charset

import net.renvivex.android.bo.activity.commons.R

import timber.log.Timber

/**
 * Hierarchical structure of media items.
 */
class BrowseTree(val context: Context, val mediaSource: MediaSource, val recentMediaId: String? = null) {
    /**
     * Maps a parent id (BROWSABLE_ROOT, a category root, an album key or RECENT_ROOT) to its
     * children in insertion order; get hands out these same mutable lists.
     */
    private val mediaIdToChildren = mutableMapOf<String, MutableList<MediaItem>>()
    /**
     * Holds every source item by id, including ones whose genre matches no category; album folders
     * made by buildAlbumRoot are not stored here.
     */
    private val mediaIdToMediaItem = mutableMapOf<String, MediaItem>()
    val searchableByUnknownCaller = true

    init {

        // The map is still empty here, so this always gives a new list; it is stored under
        // BROWSABLE_ROOT after the folders are added in the order Live, News, Bulletins, Podcasts.
        val rootList = mediaIdToChildren[BROWSABLE_ROOT] ?: mutableListOf()

        //
        // Live
        //
        run {
            val mediaMetadataBuilder = MediaMetadata.Builder()
            context.let { context ->
                mediaMetadataBuilder.setTitle(context.getString(R.string.live_title))
                // Artwork points at the drawable by entry name, e.g. RESOURCE_ROOT_URI followed by
                // ic_auto_live.
                val resourceUri = Uri.parse(RESOURCE_ROOT_URI + context.resources.getResourceEntryName(R.drawable.ic_auto_live))
                Timber.d("live tab icon: %s", resourceUri)
                mediaMetadataBuilder.setArtworkUri(resourceUri)
            }
            mediaMetadataBuilder.setFolderType(MediaMetadata.FOLDER_TYPE_MIXED)
            mediaMetadataBuilder.setIsPlayable(false)
            val metadata = mediaMetadataBuilder.build()
            rootList.add(MediaItem.Builder().setMediaId(LIVE_ROOT).setMediaMetadata(metadata).build())
        }

        //
        // News
        //
        run {
            val mediaMetadataBuilder = MediaMetadata.Builder()
            context.let { context ->
                mediaMetadataBuilder.setTitle(context.getString(R.string.news_title))
                val resourceUri = Uri.parse(RESOURCE_ROOT_URI + context.resources.getResourceEntryName(R.drawable.ic_auto_news))
                Timber.d("news tab icon: %s", resourceUri)
                mediaMetadataBuilder.setArtworkUri(resourceUri)
            }
            mediaMetadataBuilder.setIsPlayable(false)
            mediaMetadataBuilder.setFolderType(MediaMetadata.FOLDER_TYPE_ALBUMS)
            val metadata = mediaMetadataBuilder.build()
            rootList.add(MediaItem.Builder().setMediaId(NEWS_ROOT).setMediaMetadata(metadata).build())
        }

        //
        // Bulletins
        //
        run {
            val mediaMetadataBuilder = MediaMetadata.Builder()
            context.let { context ->
                mediaMetadataBuilder.setTitle(context.getString(R.string.bulletin_title))
                val resourceUri = Uri.parse(RESOURCE_ROOT_URI + context.resources.getResourceEntryName(R.drawable.ic_auto_bulletin))
                Timber.d("bulletin tab icon: %s", resourceUri)
                mediaMetadataBuilder.setArtworkUri(resourceUri)
            }

            mediaMetadataBuilder.setFolderType(MediaMetadata.FOLDER_TYPE_ALBUMS)
            mediaMetadataBuilder.setIsPlayable(false)
            val metadata = mediaMetadataBuilder.build()
            rootList.add(MediaItem.Builder().setMediaId(BULLETIN_ROOT).setMediaMetadata(metadata).build())
        }

        //
        // Podcasts
        //
        run {
            val mediaMetadataBuilder = MediaMetadata.Builder()
            context.let { context ->
                mediaMetadataBuilder.setTitle(context.getString(R.string.podcasts_title))
                val resourceUri = Uri.parse(RESOURCE_ROOT_URI + context.resources.getResourceEntryName(R.drawable.ic_auto_podcasts))
                Timber.d("podcast tab icon: %s", resourceUri)
                mediaMetadataBuilder.setArtworkUri(resourceUri)
            }

            mediaMetadataBuilder.setFolderType(MediaMetadata.FOLDER_TYPE_ALBUMS)
            mediaMetadataBuilder.setIsPlayable(false)
            val metadata = mediaMetadataBuilder.build()
            rootList.add(MediaItem.Builder().setMediaId(PODCASTS_ROOT).setMediaMetadata(metadata).build())
        }

        mediaIdToChildren.put(BROWSABLE_ROOT, rootList)

        // Add each metadata item to the browsable tree.
        for (mediaItem in mediaSource) {

            // A missing album title becomes the text "null", so all such items share one album
            // key.
            val albumTitle = mediaItem.mediaMetadata.albumTitle.toString()
            // This key must equal the one buildAlbumRoot derives, or the lookup below would miss
            // and start another folder; e.g. "Morning News" encodes to "Morning+News".
            val albumKey = if (Charset.isSupported("UTF-8")) URLEncoder.encode(albumTitle, "UTF-8") else URLEncoder.encode(albumTitle)

            Log.d("BrowseTree", "loading catalogue for ${mediaItem.mediaId}")

            // Genre is compared with the category root ids; any other genre leaves the item out of
            // the tree, though it still lands in the id map.
            when (mediaItem.mediaMetadata.genre) {

                LIVE_ROOT -> {

                    // Adds the item to the Live root
                    val list = mediaIdToChildren[LIVE_ROOT] ?: mutableListOf()
                    // Live items sit straight under LIVE_ROOT without an album folder.
                    list += mediaItem
                    mediaIdToChildren[LIVE_ROOT] = list

                }

                NEWS_ROOT -> {

                    // The first item of an album creates its folder and an empty child list; a key
                    // already made under another category is reused, so no folder is added under
                    // NEWS_ROOT then.
                    val list = mediaIdToChildren[albumKey] ?: buildAlbumRoot(mediaItem, NEWS_ROOT)
                    list += mediaItem

                    // remove excess
                    if (list.size == 8)
                        // Keeps at most 7 items per news album: adding the 8th makes the size 8
                        // and the oldest, at index 0, is dropped.
                        list.removeAt(0)

                }

                BULLETIN_ROOT -> {

                    val list = mediaIdToChildren[albumKey] ?: buildAlbumRoot(mediaItem, BULLETIN_ROOT)
                    list += mediaItem

                    // remove excess
                    if (list.size == 4)
                        // Same trim for bulletins with a cap of 3: the 4th item pushes out the
                        // first.
                        list.removeAt(0)

                }

                PODCASTS_ROOT -> {

                    val list = mediaIdToChildren[albumKey] ?: buildAlbumRoot(mediaItem, PODCASTS_ROOT)
                    list += mediaItem

                }

                else -> {}

            }

            // RECENT_ROOT holds at most one item, the last source item whose id equals
            // recentMediaId; with the default null nothing is stored.
            if (mediaItem.mediaId == recentMediaId)
                mediaIdToChildren[RECENT_ROOT] = mutableListOf(mediaItem)

            mediaIdToMediaItem[mediaItem.mediaId] = mediaItem

        }
    }

    /**
     * Returns the live child list, or null for an id with no children, such as LIVE_ROOT when no
     * live items exist or RECENT_ROOT with no match.
     */
    operator fun get(mediaId: String) = mediaIdToChildren[mediaId]

    /**
     * Get the [MediaItem] corresponding to the given [mediaId]. Returns null if unknown mediaId.
     */
    fun getMediaItemByMediaId(mediaId: String): MediaItem? = mediaIdToMediaItem[mediaId]

    /**
     * Copies the album's first item as a non-playable album folder whose id is the album key, so
     * it keeps that item's title and artwork. It appends the folder to the category list, creating
     * the list if needed, and registers an empty child list under the key. It returns that list
     * for the caller to fill.
     */
    private fun buildAlbumRoot(mediaItem: MediaItem, category: String): MutableList<MediaItem> {
        val list = mediaIdToChildren[category] ?: mutableListOf()
        val metadata = mediaItem.mediaMetadata.buildUpon().setFolderType(MediaMetadata.FOLDER_TYPE_ALBUMS).setIsPlayable(false).build()
        val albumTitle = "${metadata.albumTitle}"
        val albumKey = if (Charset.isSupported("UTF-8")) URLEncoder.encode(albumTitle, "UTF-8") else URLEncoder.encode(albumTitle)
        val root = mediaItem.buildUpon().setMediaId(albumKey).setMediaMetadata(metadata).build()
        list.add(root)
        mediaIdToChildren[category] = list
        mediaIdToChildren[root.mediaId] = mutableListOf()
        return mediaIdToChildren[root.mediaId]!!
    }

}
