package net.renvivex.android.bo.activity.worker

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMuxer
import androidx.preference.PreferenceManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.io.File
import java.nio.ByteBuffer
import timber.log.Timber

/**
 * Last step of the presenter processing chain: joins intro.mp4, the watermarked recording
 * ("key_output_file_path") and outro.mp4 from the external cache into output2.mp4, which the share
 * screen plays. The intro and outro were downloaded with the recording's channel count, so the
 * tracks are appended without re-encoding. On success "finished_video_processing" is set, so the
 * presenter banner opens the share screen next time.
 */
class AppendVideosWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val videoPath = inputData.getString("key_output_file_path") ?: return Result.failure()
        val cacheDir = applicationContext.externalCacheDir
        val parts = listOf(File(cacheDir, "intro.mp4").path, videoPath, File(cacheDir, "outro.mp4").path)
            .filter { File(it).exists() }
        val output = File(cacheDir, "output2.mp4")
        return try {
            append(parts, output.path)
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
                .putBoolean("finished_video_processing", true)
                .commit()
            setProgress(workDataOf("Progress" to 100.0))
            Result.success()
        } catch (e: Exception) {
            Timber.e(e, "appending videos failed")
            Result.failure()
        }
    }

    /**
     * Copies the samples of every part's tracks into one MP4, shifting each part's timestamps by
     * the length of the parts before it. The first part's formats give the output tracks.
     */
    @SuppressLint("WrongConstant")
    private suspend fun append(parts: List<String>, outputPath: String) {
        val muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        try {
            val buffer = ByteBuffer.allocate(1 shl 20)
            val info = MediaCodec.BufferInfo()
            var offsetUs = 0L
            var muxerTracks: Map<String, Int>? = null
            parts.forEachIndexed { index, part ->
                val extractor = MediaExtractor()
                try {
                    extractor.setDataSource(part)
                    val formats = (0 until extractor.trackCount).map { extractor.getTrackFormat(it) }
                    if (muxerTracks == null) {
                        muxerTracks = formats.associate { it.getString("mime")!!.substringBefore('/') to muxer.addTrack(it) }
                        muxer.start()
                    }
                    var partEndUs = offsetUs
                    formats.forEachIndexed { track, format ->
                        val target = muxerTracks!![format.getString("mime")!!.substringBefore('/')] ?: return@forEachIndexed
                        extractor.selectTrack(track)
                        while (true) {
                            info.size = extractor.readSampleData(buffer, 0)
                            if (info.size < 0) break
                            info.offset = 0
                            info.presentationTimeUs = offsetUs + extractor.sampleTime
                            info.flags = extractor.sampleFlags
                            muxer.writeSampleData(target, buffer, info)
                            partEndUs = maxOf(partEndUs, info.presentationTimeUs)
                            extractor.advance()
                        }
                        extractor.unselectTrack(track)
                        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                    }
                    offsetUs = partEndUs + 1
                } finally {
                    extractor.release()
                }
                setProgress(workDataOf("Progress" to 50.0 + 47.0 * (index + 1) / parts.size))
            }
            muxer.stop()
        } finally {
            muxer.release()
        }
    }
}
