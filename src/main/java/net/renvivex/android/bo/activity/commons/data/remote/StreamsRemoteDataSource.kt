/*
 * Fetches stream lists from the news service, sending the stored key on each call; any Exception
 * is logged and replaced by an empty list, so callers cannot tell a failed request from no data.
 */
package net.renvivex.android.bo.activity.commons.data.remote

import javax.inject.Inject

import net.renvivex.android.bo.activity.commons.data.api.AaNewsService
import net.renvivex.android.bo.activity.commons.data.model.OtherLive
import net.renvivex.android.bo.activity.commons.data.model.Stream

import timber.log.Timber

class StreamsRemoteDataSource @Inject constructor(val api: AaNewsService) {

    companion object {
        private const val apik = "YOUR_API_KEY"
    }

    suspend fun loadStreams(site: String, platform: String): List<Stream> {

        return try {
            api.getStreams(apik, site, platform)
        } catch (e: Exception) {
            Timber.e("failed to load streams endpoint")
            emptyList()
        }
    }


    /**
     * Same fallback as loadStreams, for the other-live endpoint, which takes only the key.
     */
    suspend fun loadAlHadathOtherLive(): List<OtherLive> {

        return try {
            api.getOtherLives(apik)
        } catch (e: Exception) {
            Timber.e("failed to load streams endpoint")
            emptyList()
        }
    }
}
