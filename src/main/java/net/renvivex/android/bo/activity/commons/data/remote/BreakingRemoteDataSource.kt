/*
 * Wraps AaNewsService's breaking-news call for one site and passes the companion's constant as the
 * first argument. BreakingRepository's Store uses it as its fetcher, so a failed call reaches that
 * Store as an empty list, not as an exception.
 */
package net.renvivex.android.bo.activity.commons.data.remote

import javax.inject.Inject

import net.renvivex.android.bo.activity.commons.data.api.AaNewsService
import net.renvivex.android.bo.activity.commons.data.model.Breaking

import timber.log.Timber

class BreakingRemoteDataSource @Inject constructor(val api: AaNewsService) {
    // Any failure is logged and reported as an empty list.
    suspend fun loadBreakingNews(site: String): List<Breaking> =
        try {
            api.getBreakingNews(apik, site)
        } catch (e: Exception) {
            Timber.e("failed to load breaking news endpoint")
            emptyList()
        }

    companion object {
        /**
         * Passed first to getBreakingNews.
         */
        private const val apik = "YOUR_API_KEY"
    }
}
