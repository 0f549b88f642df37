/*
 * Fetches a programs schedule for a site, channel and code through AaNewsService, passing the
 * class's key constant first. Any exception is logged and returned as an empty list, so callers
 * cannot tell a failure from an empty schedule.
 */
package net.renvivex.android.bo.activity.commons.data.remote

import javax.inject.Inject

import net.renvivex.android.bo.activity.commons.data.api.AaNewsService
import net.renvivex.android.bo.activity.commons.data.model.Program

import timber.log.Timber

class ProgramsRemoteDataSource @Inject constructor(val api: AaNewsService) {
    // Any failure is logged and reported as an empty list.
    suspend fun loadProgramsSchedule(siteParam: String, channel: String, code: String): List<Program> =
        try {
            api.getProgramsSchedule(apik, siteParam, channel, code)
        } catch (e: Exception) {
            Timber.e("failed to load programs endpoint")
            emptyList()
        }

    companion object {
        private const val apik = "YOUR_API_KEY"
    }
}
