/*
 * Declares the schedule Store for a site and code, plus a suspend update of one program's
 * new-episodes flag by id.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import com.dropbox.android.external.store4.Store

import net.renvivex.android.bo.activity.commons.data.model.Program

interface ProgramRepositoryInterface {
    fun getProgramsScheduleByChannelStore(site: String, code: String): Store<String, List<Program>>
    suspend fun updateHasNewEpisodes(hasNewEpisodes: Boolean, id: Long)
}
