/*
 * Packs a file URL and an output file name into WorkManager input Data under two string keys.
 */
@file:JvmName("ScriptViewModelKt")

package net.renvivex.android.bo.activity.ui.presenter

import androidx.work.Data

internal fun createInputDataForFileDownload(fileUrl: String, outputFileName: String): Data =
    Data.Builder()
    .putString("key_file_url", fileUrl)
    .putString("key_output_file_name", outputFileName)
    .build()
