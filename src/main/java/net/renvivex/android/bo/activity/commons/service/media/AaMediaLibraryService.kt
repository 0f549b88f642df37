/*
 * Builds a Media3 library session over an ExoPlayer and answers a car's root, children, item,
 * search and add-items requests from the browse tree and the data source. onCreate starts the
 * source loading on the service scope and then builds the session. Every callback goes through
 * afterLoad, which hands its work to the source's whenReady and completes a future once the load
 * has ended, so a request that arrives early waits instead of failing. Lists are cut to the
 * requested page by pageOf. onDestroy cancels the scope, then releases the player and the session.
 */
package net.renvivex.android.bo.activity.commons.service.media

import android.os.Bundle
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionError
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.service.media.library.BROWSABLE_ROOT
import net.renvivex.android.bo.activity.commons.service.media.library.BrowseTree
import net.renvivex.android.bo.activity.commons.service.media.library.DataSource
import net.renvivex.android.bo.activity.commons.service.media.library.MEDIA_SEARCH_SUPPORTED
import net.renvivex.android.bo.activity.commons.service.media.library.STATE_ERROR
import timber.log.Timber

/**
 * The media library a car (Android Auto) browses and plays: Live, News, Bulletins and Podcasts as
 * the [BrowseTree] builds them from the [DataSource], which loads once when the service starts.
 * Every request waits until that load has ended.
 */
class AaMediaLibraryService : MediaLibraryService() {

    /**
     * SupervisorJob keeps a failing child from cancelling the scope, and Main starts the load on
     * the main thread; onDestroy cancels the scope.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Assigned first thing in onCreate, before the session exists, so no callback can see it
     * unset.
     */
    private lateinit var mediaSource: DataSource

    /**
     * Built on the first request after the source has loaded.
     */
    private val browseTree: BrowseTree by lazy { BrowseTree(applicationContext, mediaSource) }

    /**
     * Built at the end of onCreate; onGetSession returns this one session to every controller.
     */
    private lateinit var mediaSession: MediaLibrarySession

    override fun onCreate() {
        super.onCreate()
        // The source must exist before the load is launched and before the session can deliver any
        // request that reads it.
        mediaSource = DataSource(getString(R.string.app_code), applicationContext)
        // load() lets some failures through (a missing component, a fetch the store could not
        // serve); they end the load as an error, so waiting requests are answered.
        serviceScope.launch(CoroutineExceptionHandler { _, e ->
            Timber.e(e, "media library did not load")
            // Marking the source as failed lets the requests queued with whenReady complete, with
            // afterLoad answering each one with its onError value.
            mediaSource.state = STATE_ERROR
        }) { mediaSource.load() }

        // The true argument lets the player manage audio focus, and setHandleAudioBecomingNoisy
        // pauses playback when output becomes noisy, for example when headphones are unplugged.
        val player = ExoPlayer.Builder(this)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).build(), true)
            .setHandleAudioBecomingNoisy(true)
            .build()
        // Every library request the car makes reaches LibraryCallback, and each of its methods
        // waits through afterLoad.
        mediaSession = MediaLibrarySession.Builder(this, player, LibraryCallback()).build()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession = mediaSession

    /**
     * The scope is cancelled first so the load stops, and the player is released separately
     * because releasing the session does not release its player.
     */
    override fun onDestroy() {
        serviceScope.cancel()
        mediaSession.player.release()
        mediaSession.release()
        super.onDestroy()
    }

    /**
     * Runs [block] on the tree once the source has loaded; [onError] is the answer when it failed.
     */
    private fun <T> afterLoad(onError: T, block: (BrowseTree) -> T): ListenableFuture<T> {
        val future = SettableFuture.create<T>()
        // The action runs at once if the load has already ended, or later on the thread that ends
        // it. browseTree is built lazily on the first successful run.
        mediaSource.whenReady { loaded -> future.set(if (loaded) block(browseTree) else onError) }
        return future
    }

    private fun pageOf(items: List<MediaItem>, page: Int, pageSize: Int): List<MediaItem> {
        // Long arithmetic keeps page * pageSize from overflowing Int. For example, with 25 items,
        // page 2 and size 10, from is 20 and the end is min(30, 25), giving 5 items. Page 5 gives
        // from 25 and an empty list.
        val from = minOf(page.toLong() * pageSize, items.size.toLong()).toInt()
        return items.subList(from, minOf(from.toLong() + pageSize, items.size.toLong()).toInt())
    }

    /**
     * Inner, so it can reach mediaSource, browseTree and afterLoad of the service.
     */
    private inner class LibraryCallback : MediaLibrarySession.Callback {

        /**
         * The root is a non-playable mixed folder with id BROWSABLE_ROOT. A failed load answers
         * ERROR_IO.
         */
        override fun onGetLibraryRoot(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            params: LibraryParams?
        ): ListenableFuture<LibraryResult<MediaItem>> =
            afterLoad(LibraryResult.ofError(SessionError.ERROR_IO)) { tree ->
                val root = MediaItem.Builder()
                    .setMediaId(BROWSABLE_ROOT)
                    .setMediaMetadata(
                        MediaMetadata.Builder().setFolderType(MediaMetadata.FOLDER_TYPE_MIXED).setIsPlayable(false).build()
                    )
                    .build()
                // The extras tell the browser whether it may offer search.
                val extras = Bundle().apply { putBoolean(MEDIA_SEARCH_SUPPORTED, tree.searchableByUnknownCaller) }
                LibraryResult.ofItem(root, LibraryParams.Builder().setExtras(extras).build())
            }

        /**
         * An unknown parentId gives ERROR_BAD_VALUE. A known one gives the requested page of its
         * children, with the caller's params echoed back.
         */
        override fun onGetChildren(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            parentId: String,
            page: Int,
            pageSize: Int,
            params: LibraryParams?
        ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> =
            afterLoad(LibraryResult.ofError(SessionError.ERROR_IO)) { tree ->
                tree[parentId]?.let { LibraryResult.ofItemList(pageOf(it, page, pageSize), params) }
                    ?: LibraryResult.ofError(SessionError.ERROR_BAD_VALUE)
            }

        /**
         * An id that is not in the tree gives ERROR_BAD_VALUE.
         */
        override fun onGetItem(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            mediaId: String
        ): ListenableFuture<LibraryResult<MediaItem>> =
            afterLoad(LibraryResult.ofError(SessionError.ERROR_IO)) { tree ->
                tree.getMediaItemByMediaId(mediaId)?.let { LibraryResult.ofItem(it, null) }
                    ?: LibraryResult.ofError(SessionError.ERROR_BAD_VALUE)
            }

        override fun onSearch(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            query: String,
            params: LibraryParams?
        ): ListenableFuture<LibraryResult<Void>> =
            afterLoad(LibraryResult.ofError(SessionError.ERROR_IO)) {
                // Only the result count is reported here. The browser then fetches pages through
                // onGetSearchResult, which runs the same search again.
                session.notifySearchResultChanged(browser, query, mediaSource.search(query, params?.extras).size, params)
                LibraryResult.ofVoid()
            }

        override fun onGetSearchResult(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            query: String,
            page: Int,
            pageSize: Int,
            params: LibraryParams?
        ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> =
            afterLoad(LibraryResult.ofError(SessionError.ERROR_IO)) {
                // The search is repeated for each page, so its results must come out in the same
                // order each time for the pages to line up.
                LibraryResult.ofItemList(pageOf(mediaSource.search(query, params?.extras), page, pageSize), params)
            }

        /**
         * A controller names the items to play by media id; the tree's items carry their stream.
         */
        override fun onAddMediaItems(
            mediaSession: MediaSession,
            controller: MediaSession.ControllerInfo,
            mediaItems: MutableList<MediaItem>
        ): ListenableFuture<MutableList<MediaItem>> =
            afterLoad(mediaItems) { tree ->
                mediaItems.map { tree.getMediaItemByMediaId(it.mediaId) ?: it }.toMutableList()
            }
    }
}
