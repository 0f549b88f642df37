package net.renvivex.android.bo.activity.fileprovider

import androidx.core.content.FileProvider

import net.renvivex.android.bo.activity.R

/**
 * This class is a custom implementation of [FileProvider] to handle a share file URI.
 *
 */
class ShareVideoFileProvider: FileProvider(R.xml.file_paths)
