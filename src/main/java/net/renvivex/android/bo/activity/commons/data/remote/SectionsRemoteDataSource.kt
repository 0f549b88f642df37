/*
 * Wraps AaNewsService's sections call and passes the companion's constant first, then the site,
 * platform, app type and variation in that order.
 */
package net.renvivex.android.bo.activity.commons.data.remote

import javax.inject.Inject

import net.renvivex.android.bo.activity.commons.data.api.AaNewsService
import net.renvivex.android.bo.activity.commons.data.model.Section

import timber.log.Timber

class SectionsRemoteDataSource @Inject constructor(val api: AaNewsService) {
    // Any failure is logged and reported as an empty list.
    suspend fun loadSections(site: String, sectionsPlatform: String, apiAppType: String, apiVariation: String): List<Section> =
        try {
            api.getSections(apik, site, sectionsPlatform, apiAppType, apiVariation)
        } catch (e: Exception) {
            Timber.e("failed to load sections endpoint")
            // Callers cannot tell this result from a server answer that lists no sections.
            emptyList()
        }

    companion object {
        /**
         * Passed first to getSections.
         */
        private const val apik = "YOUR_API_KEY"
    }
}
