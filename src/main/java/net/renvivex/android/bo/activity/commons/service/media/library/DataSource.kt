/*
 * Builds a media catalog of live audio streams, latest-news and bulletin sections with their
 * articles, and podcast episodes. load() runs updateCatalog() on the IO dispatcher and either
 * installs the result or clears the catalog, setting state to 3 or 4; iterator() walks whatever
 * list load() last stored. Each source is read from a store with fresh() when the device has a
 * connection and get() otherwise. Every entry becomes a MediaItem whose artwork URI is mapped
 * through AlbumArtContentProvider, while the unmapped URI is kept in the metadata extras.
 */
package net.renvivex.android.bo.activity.commons.service.media.library

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.ImageType
import net.renvivex.android.bo.activity.commons.data.model.SectionAndSubSections
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils
import timber.log.Timber
import java.io.IOException

/**
 * Media source whose catalog holds live streams, latest news, news bulletins and podcasts
 */
class DataSource(private val sourceKey: String, private val context: Context) : AbstractMediaSource() {

	companion object {
		/**
		 * Extras key holding the artwork URI as it came from the data, because the metadata's own
		 * artwork URI is replaced by the mapped one.
		 */
		const val ORIGINAL_ARTWORK_URI_KEY = "net.renvivex.android.bo.activity.JSON_ARTWORK_URI"
	}

	/**
	 * Empty until a load() succeeds, and set back to empty when a load() fails, so iteration never
	 * returns a partial build.
	 */
	private var catalog: List<MediaItem> = emptyList()

	/**
	 * Starts in state 2; load() moves it to 3 or 4.
	 */
	init {
		state = 2
	}

	override fun iterator(): Iterator<MediaItem> = catalog.iterator()

	override suspend fun load() {
		// A null result sends control to run, which clears the catalog and sets state 4.
		updateCatalog(sourceKey)?.let { updatedCatalog ->
			catalog = updatedCatalog
			state = 3
		} ?: run {
			catalog = emptyList()
			state = 4
		}
	}

	/**
	 * Builds the catalog for the given site key; returns null when a section component
	 * or podcast article fetch fails with an IOException
	 */
	private suspend fun updateCatalog(site: String): List<MediaItem>? {
		Timber.d("catalog key: $site")
		// All store calls run on the IO dispatcher. return@withContext null in the catch blocks
		// leaves this whole block, so items already added to the list are dropped.
		return withContext(Dispatchers.IO)
		{
			val catalog = mutableListOf<MediaItem>()

			// fresh data when connected, otherwise whatever the store can provide
			val application = MainApplication.applicationContext as MainApplication
			val sectionRepository = application.sectionRepository
			val sectionsStore = sectionRepository.getSectionsStore("/car", "renvivex", "")
			// Connectivity is checked again before each store call, so if it changes during a
			// build, some parts can come from fresh() and others from get().
			// The store gives the top sections with their sub-sections under them; the car's
			// latest-news and bulletin sections are sub-sections, so they join the list here.
			val sectionsList = (if (DeviceUtils.hasNetworkConnection(context)) {
				sectionsStore.fresh(site)
			} else {
				sectionsStore.get(site)
			}).flatMap { top -> listOf(top) + top.subSections.map { SectionAndSubSections(it, emptyList()) } }

			val streamRepository = application.streamRepository
			val audioStreamsStore = streamRepository.getAudioStreamsStore("/car")
			val streamList = if (!DeviceUtils.hasNetworkConnection(context)) {
				audioStreamsStore.get(site)
			} else {
				audioStreamsStore.fresh(site)
			}

			val latestNews = mutableListOf<SectionAndSubSections>()
			sectionsList.forEach {
				// Only sections whose parent id contains "latest-news" are kept; a null parent id
				// fails the == true test and is skipped.
				if (
					it.section.parentSectionId?.contains("latest-news") == true
				) {
					latestNews.add(it)
				}
			}

			val newsBulletins = mutableListOf<SectionAndSubSections>()

			sectionsList.forEach {
				if (
					it.section.parentSectionId?.contains("news-bulletins") == true
				) {
					newsBulletins.add(it)
				}
			}

			// Exceptions from this store call and from the sections and streams calls above are
			// not caught here, so they pass out of load() without changing catalog or state.
			val sectionComponentsStore = application.sectionComponentRepository.getSectionComponentsStore()
			val podcastComponent = if (!DeviceUtils.hasNetworkConnection(
					context
				)
			) {
				sectionComponentsStore.get("car_01/ar/podcast")
			} else {
				sectionComponentsStore.fresh("car_01/ar/podcast")
			}

			Timber.d("stream list size: ${streamList.size}")
			// convert stream list into MediaItem & added to catalog list
			val streams = streamList.map { audioStream ->
				val artworkUri = audioStream.image1x1?.let { Uri.parse(it) } ?: Uri.EMPTY
				val builder = MediaMetadata.Builder()
					.from(audioStream, "\u0645\u0628\u0627\u0634\u0631", "__LIVE__", streamList.size)
					.setArtworkUri(AlbumArtContentProvider.mapUri(artworkUri))
				builder.setExtras(Bundle().apply {
					putString(ORIGINAL_ARTWORK_URI_KEY, artworkUri.toString())
				})
				MediaItem.Builder()
					.setMediaId(audioStream.code)
					.setUri(audioStream.url)
					.setMimeType(MimeTypes.APPLICATION_M3U8)
					.setMediaMetadata(builder.build())
					.build()
			}
			// Catalog order is fixed by the appends: streams, latest-news sections, their
			// articles, bulletin sections, bulletin articles, then podcast episodes.
			catalog += streams

			// convert latest news list into MediaItem for latest news section (all voices) & added to catalog list
			val sections = latestNews.map { section ->
				val artworkUri = section.section.image?.let { Uri.parse(it) } ?: Uri.EMPTY
				val builder = MediaMetadata.Builder()
					.from(
						section.section,
						section.section.title,
						"__NEWS__",
						latestNews.size,
						section.section.screenName,
						section.section.gaSection,
						section.section.gaSubSection,
						section.section.title
					)
					.setArtworkUri(AlbumArtContentProvider.mapUri(artworkUri))
				// Starts from the extras that from() may have set and adds the artwork key,
				// instead of replacing them as the stream and article builders do with a new
				// Bundle.
				builder.setExtras((builder.build().extras ?: Bundle()).apply {
					putString(ORIGINAL_ARTWORK_URI_KEY, artworkUri.toString())
				})
				MediaItem.Builder()
					.setMediaId(section.section.path)
					.setUri(section.section.endpoint)
					.setMimeType(MimeTypes.AUDIO_MPEG)
					.setMediaMetadata(builder.build())
					.build()
			}
			catalog += sections

			// latest news section - convert latest news list into MediaItem for latest news voices (content)
			latestNews.forEach { section ->
				val sectionCompo = try {
					val componentsStore = application.sectionComponentRepository.getSectionComponentsStore()
					if (DeviceUtils.hasNetworkConnection(context)) {
						componentsStore.fresh(
							"${section.section.layout}${section.section.path}"
						)
					} else {
						componentsStore.get("${section.section.layout}${section.section.path}")
					}
				} catch (ioException: IOException) {
					return@withContext null
				}
				// Uses only the first returned component; an empty component list throws here
				// rather than returning null.
				val articles = sectionCompo[0].articles.map { article ->
					val multimedia = article.images.firstOrNull()?.dimensions?.firstOrNull { it.ratio == "1x1" }
					val artworkUri = multimedia?.url?.let { Uri.parse(it) } ?: Uri.EMPTY
					val builder = MediaMetadata.Builder()
						.from(
							article,
							artworkUri,
							section.section.title,
							"__NEWS__",
							sectionCompo[0].articles.size
						)
						.setArtworkUri(AlbumArtContentProvider.mapUri(artworkUri))
					builder.setExtras(Bundle().apply {
						putString(ORIGINAL_ARTWORK_URI_KEY, artworkUri.toString())
					})
					MediaItem.Builder()
						.setMediaId(article.article.uuid)
						.setUri(article.audioSpeech?.fileUrl)
						.setMimeType(MimeTypes.AUDIO_MPEG)
						.setMediaMetadata(builder.build())
						.build()
				}
				catalog += articles
			}

			// convert news bulletin list into MediaItem for bulletin section (all voices) & added to catalog list
			val newsBulletinsSection = newsBulletins.map { section ->
				val artworkUri = section.section.image?.let { Uri.parse(it) } ?: Uri.EMPTY
				val builder = MediaMetadata.Builder()
					.from(
						section.section,
						section.section.title,
						"__BULLETIN__",
						newsBulletins.size,
						section.section.screenName,
						section.section.gaSection,
						section.section.gaSubSection,
						section.section.title
					)
					.setArtworkUri(AlbumArtContentProvider.mapUri(artworkUri))
				builder.setExtras((builder.build().extras ?: Bundle()).apply {
					putString(ORIGINAL_ARTWORK_URI_KEY, artworkUri.toString())
				})
				MediaItem.Builder()
					.setMediaId(section.section.path)
					.setUri(section.section.endpoint)
					.setMimeType(MimeTypes.AUDIO_MPEG)
					.setMediaMetadata(builder.build())
					.build()
			}
			catalog += newsBulletinsSection

			// news bulletins section - convert each bulletin's articles into MediaItem (content)
			newsBulletins.forEach { section ->
				val bulletinCompo = try {
					val componentsStore = application.sectionComponentRepository.getSectionComponentsStore()
					if (DeviceUtils.hasNetworkConnection(context)) {
						componentsStore.fresh(
							"${section.section.layout}${section.section.path}"
						)
					} else {
						componentsStore.get("${section.section.layout}${section.section.path}")
					}
				} catch (ioException: IOException) {
					return@withContext null
				}


				val articlesLatestNews = bulletinCompo[0].articles.map { article ->
					val artworkUri = section.section.image?.let { Uri.parse(it) } ?: Uri.EMPTY
					val builder = MediaMetadata.Builder()
						.from(
							article,
							artworkUri,
							section.section.title,
							"__BULLETIN__",
							bulletinCompo[0].articles.size
						)
						.setArtworkUri(AlbumArtContentProvider.mapUri(artworkUri))
					builder.setExtras(Bundle().apply {
						putString(ORIGINAL_ARTWORK_URI_KEY, artworkUri.toString())
					})
					MediaItem.Builder()
						.setMediaId(article.article.uuid)
						.setUri(article.audio?.fileUrl)
						.setMimeType(MimeTypes.AUDIO_MPEG)
						.setMediaMetadata(builder.build())
						.build()
				}
				catalog += articlesLatestNews
			}

			// podcast section - convert list into MediaItem for podcast section (all voices) & added to catalog list
			podcastComponent[1].programs.forEach { podcast ->
				val articlesResult = try {
					// One articles store is requested for each program, and the program path is
					// the key; a null path throws a NullPointerException, which the IOException
					// handler does not catch.
					val articleStore = application.articleRepository.getArticlesBySectionStore("all", 0, 10)
					if (DeviceUtils.hasNetworkConnection(context)) {
						articleStore.fresh(podcast.program.path!!)
					} else {
						articleStore.get(podcast.program.path!!)
					}
				} catch (ioException: IOException) {
					return@withContext null
				}

				val articles = articlesResult.items.map { article ->
					val urlImageAudioList = podcast.images.find { it.image.imageType == ImageType.MainImage }?.dimensions
					val multimedia = urlImageAudioList?.firstOrNull { it.ratio == "1x1" }
					val artworkUri = multimedia?.url?.let { Uri.parse(it) } ?: Uri.EMPTY
					val builder = MediaMetadata.Builder()
						.from(
							article,
							podcast.program.title,
							"__PODCASTS__",
							articlesResult.items.size
						)
						.setArtworkUri(AlbumArtContentProvider.mapUri(artworkUri))
					builder.setExtras(Bundle().apply {
						putString(ORIGINAL_ARTWORK_URI_KEY, artworkUri.toString())
					})
					MediaItem.Builder()
						.setMediaId(article.uuid)
						.setUri(article.audio?.fileUrl)
						.setMimeType(MimeTypes.AUDIO_MPEG)
						.setMediaMetadata(builder.build())
						.build()
				}
				catalog += articles
			}
			Timber.d("categories list size: ${catalog.size}")
			// Returned only when every fetch inside the loops has succeeded.
			catalog
		}
	}
}
