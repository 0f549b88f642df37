/*
 * Extension builders that fill a MediaMetadata.Builder from the app's stream, section, article and
 * program models and return the same builder for chaining. Stream and article variants yield
 * playable items with no folder type; section and program variants yield non-playable album
 * folders. BrowseTree reads the genre and album title set here to place an item under a category
 * root and album folder.
 */
@file:JvmName("DataSourceKt")

package net.renvivex.android.bo.activity.commons.service.media.library

import android.net.Uri
import android.os.Bundle

import androidx.media3.common.MediaMetadata

import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.R
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.commons.data.model.ProgramAndImage
import net.renvivex.android.bo.activity.commons.data.model.Section
import net.renvivex.android.bo.activity.commons.data.model.Stream

/**
 * Artist comes from an app string through MainApplication's context, so the application must be
 * set up before this runs; without a square image the artwork is Uri.EMPTY.
 */
fun MediaMetadata.Builder.from(
    stream: Stream,
    albumTitle: String,
    genre: String,
    totalTrackCount: Int,
): MediaMetadata.Builder {
    setTitle(stream.title)
    setDisplayTitle(stream.title)
    setArtist(MainApplication.applicationContext.resources.getString(R.string.renvivex))
    setAlbumTitle(albumTitle)
    setGenre(genre)
    setArtworkUri(stream.image1x1?.let { Uri.parse(it) } ?: Uri.EMPTY)
    setTotalTrackCount(totalTrackCount)
    setFolderType(MediaMetadata.FOLDER_TYPE_NONE)
    setIsPlayable(true)
    return this
}

fun MediaMetadata.Builder.from(
    section: Section,
    albumTitle: String,
    genre: String,
    totalTrackCount: Int,
    screenName: String?,
    gaSection: String?,
    gaSubSection: String?,
    sectionTitle: String?
): MediaMetadata.Builder {
    setTitle(section.title)
    setDisplayTitle(section.title)
    setAlbumTitle(albumTitle)
    setGenre(genre)
    setArtworkUri(section.image?.let { Uri.parse(it) } ?: Uri.EMPTY)
    setTotalTrackCount(totalTrackCount)
    setFolderType(MediaMetadata.FOLDER_TYPE_ALBUMS)
    setIsPlayable(false)
    // Screen and analytics names travel in extras under fixed keys; null arguments are stored as
    // null values.
    val extras = Bundle()
    extras.putString("SCREEN_NAME", screenName)
    extras.putString("GA_SECTION", gaSection)
    extras.putString("GA_SUB_SECTION", gaSubSection)
    extras.putString("SECTION_TITLE", sectionTitle)
    setExtras(extras)
    return this
}

/**
 * Artwork is the caller's imageUri, not taken from the article.
 */
fun MediaMetadata.Builder.from(
    articleAndMultimedia: ArticleAndMultimedia,
    imageUri: Uri,
    albumTitle: String,
    genre: String,
    totalTrackCount: Int
): MediaMetadata.Builder {
    setTitle(articleAndMultimedia.article.title)
    setDisplayTitle(articleAndMultimedia.article.title)
    setArtist(MainApplication.applicationContext.resources.getString(R.string.renvivex))
    setAlbumTitle(albumTitle)
    setGenre(genre)
    setArtworkUri(imageUri)
    setTotalTrackCount(totalTrackCount)
    setFolderType(MediaMetadata.FOLDER_TYPE_NONE)
    setIsPlayable(true)
    return this
}

/**
 * Sets no artwork URI.
 */
fun MediaMetadata.Builder.from(
    article: Article,
    albumTitle: String,
    genre: String,
    totalTrackCount: Int
): MediaMetadata.Builder {
    setTitle(article.title)
    setDisplayTitle(article.title)
    setArtist(MainApplication.applicationContext.resources.getString(R.string.renvivex))
    setAlbumTitle(albumTitle)
    setGenre(genre)
    setTotalTrackCount(totalTrackCount)
    setFolderType(MediaMetadata.FOLDER_TYPE_NONE)
    setIsPlayable(true)
    return this
}

fun MediaMetadata.Builder.from(
    programAndImage: ProgramAndImage,
    albumTitle: String,
    genre: String,
    totalTrackCount: Int
): MediaMetadata.Builder {
    setTitle(programAndImage.program.title)
    setDisplayTitle(programAndImage.program.title)
    // Album title is always PODCASTS_ROOT and genre is the program's path, whatever albumTitle and
    // genre are passed.
    setAlbumTitle(PODCASTS_ROOT)
    setGenre(programAndImage.program.path)
    setTotalTrackCount(totalTrackCount)
    setFolderType(MediaMetadata.FOLDER_TYPE_ALBUMS)
    setIsPlayable(false)
    return this
}
