/*
 * Shows the finished video stored as output2.mp4 in the external cache and offers three actions on
 * it: share it through a chooser, copy it into the device's video collection, or clear the
 * processing flag and go back to the scripts screen. onCreate builds the File once and passes its
 * path to the preview fragment and to both button handlers. shareVideo builds the same File again
 * itself to get a FileProvider URI. Saving writes the bytes through the content resolver and shows
 * a Snackbar on success, while IO failures are only printed.
 */
package net.renvivex.android.bo.activity.ui.presenter

import android.content.ClipData
import android.content.ContentValues
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ActivityPresenterShareVideoBinding
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import net.renvivex.android.bo.activity.ui.video.VideoDetailFragment

class PresenterShareVideoActivity : BaseActivity() {
    private lateinit var binding: ActivityPresenterShareVideoBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPresenterShareVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val file = File(
            this.externalCacheDir,
            "output2.mp4"
        )
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing preview and replacing it would lose that state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.video_preview_container,
                    VideoDetailFragment.newInstance(file.path)
                )
                .commitNow()
        }
        binding.shareButton.setOnClickListener { shareVideo(file.path) }
        binding.saveButton.setOnClickListener { saveVideoToMediaStore(file.absolutePath) }

        binding.recordNewVideoButton.setOnClickListener {
            // commit() writes synchronously, so the flag is already stored as false before the
            // scripts screen starts and this one finishes.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("finished_video_processing", false)
                .commit()

            startActivity(Intent(this, PresenterScriptsActivity::class.java))
            finish()
        }

    }


    private fun shareVideo(videoPath: String) {

            val file = File(
                this.externalCacheDir,
                "output2.mp4"
            )
            // The authority has to match a FileProvider declared for the app, and the file has to
            // lie under one of that provider's configured paths, or getUriForFile throws
            // IllegalArgumentException.
            val fileUri = FileProvider.getUriForFile(
                this,
                "net.renvivex.android.bo.activity.fileprovider",
                file
            )

            val _shareIntent = Intent()
            this.title = getString(R.string.share_via)
            _shareIntent.action = Intent.ACTION_SEND
            // The URI goes into clipData as well as EXTRA_STREAM and data, so the read grant added
            // below applies to it and the receiving app can open the file.
            _shareIntent.clipData = ClipData.newRawUri("", fileUri)
            // Assigning flags replaces every earlier flag, so the read-permission grant has to be
            // added after this line.
            _shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            _shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            _shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
            _shareIntent.putExtra(Intent.EXTRA_TEXT, "#العربية #جرب-بدقيقة")
            _shareIntent.data = fileUri
            _shareIntent.type = "*/*"
            setResult(66)
            startActivity(Intent.createChooser(_shareIntent, null))

    }

    /**
     * Inserts a new entry into the video collection, then copies the file at outputFilePath into
     * that entry's output stream.
     */
    private fun saveVideoToMediaStore(outputFilePath: String) {
        try {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "renvivex_presenter_video.mp4")
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                // RELATIVE_PATH exists only from API 29. On older versions it is left out and the
                // collection's default location is used.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/Al-Arabiya-Presenter")
                }
            }

            // The volume-specific content URI also needs API 29, so the same version check chooses
            // the older EXTERNAL_CONTENT_URI below it.
            val collection = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }

            val imageUri = contentResolver.insert(collection, values)

            FileInputStream(outputFilePath).use { inputStream ->
                contentResolver.openOutputStream(imageUri!!).use { outputStream ->
                    val buf = ByteArray(4096)
                    var len: Int

                    // read returns -1 at end of file, and each pass writes only the len bytes
                    // actually read. For example, a 10000-byte file is written as 4096, 4096 and
                    // 1808 bytes.
                    while (inputStream.read(buf).also { len = it } != -1) {
                        outputStream!!.write(buf, 0, len)
                    }
                }
            }

            val snackbar =
                Snackbar.make(binding.root, R.string.video_saved, Snackbar.LENGTH_SHORT)
            snackbar.setTextColor(resources.getColor(R.color.textColor))
            snackbar.setBackgroundTint(resources.getColor(R.color.colorBackground))
            snackbar.show()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
