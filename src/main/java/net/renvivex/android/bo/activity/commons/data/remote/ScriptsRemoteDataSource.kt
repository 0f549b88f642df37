package net.renvivex.android.bo.activity.commons.data.remote

import javax.inject.Inject

import net.renvivex.android.bo.activity.commons.data.api.AaNewsService
import net.renvivex.android.bo.activity.commons.data.model.Script
import net.renvivex.android.bo.activity.commons.data.model.Scripts

import timber.log.Timber

class ScriptsRemoteDataSource @Inject constructor(val api: AaNewsService) {
    /** The last answer, whose intro and outro video URLs the recording screen passes on. */
    var lastScripts: Scripts? = null

    // Any failure is logged and reported as an empty list.
    suspend fun loadScripts(site: String): List<Script> =
        try {
            api.getPresenterScripts(apik, site).also { lastScripts = it }.scripts
        } catch (e: Exception) {
            Timber.e("failed to load presenter scripts endpoint")
            emptyList()
        }

    companion object {
        /**
         * Passed first to getPresenterScripts.
         */
        private const val apik = "YOUR_API_KEY"
    }
}
