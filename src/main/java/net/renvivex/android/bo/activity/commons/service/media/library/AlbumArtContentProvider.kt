package net.renvivex.android.bo.activity.commons.service.media.library

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException
import java.net.URL

/**
 * Serves the artwork of the media library's items to the car: [mapUri] gives each remote image a
 * content URI of this provider, and [openFile] downloads the image once into the cache and hands
 * out the cached file.
 */
class AlbumArtContentProvider : ContentProvider() {

    companion object {
        const val AUTHORITY = "net.renvivex.android.bo.activity.albumart"

        private val uriMap = mutableMapOf<Uri, Uri>()

        /**
         * The content URI names the remote path with its slashes turned into colons, so each image
         * is one file in the cache.
         */
        fun mapUri(uri: Uri): Uri {
            val path = uri.encodedPath?.removePrefix("/")?.replace('/', ':') ?: return Uri.EMPTY
            val contentUri = Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY)
                .path(path)
                .build()
            synchronized(uriMap) { uriMap[contentUri] = uri }
            return contentUri
        }
    }

    override fun onCreate() = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val context = context ?: return null
        val remoteUri = synchronized(uriMap) { uriMap[uri] } ?: throw FileNotFoundException(uri.path)
        val file = File(context.cacheDir, uri.path!!)
        if (!file.exists()) {
            val download = File.createTempFile("art", null, context.cacheDir)
            try {
                URL(remoteUri.toString()).openStream().use { input -> download.outputStream().use { input.copyTo(it) } }
                download.renameTo(file)
            } finally {
                download.delete()
            }
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
