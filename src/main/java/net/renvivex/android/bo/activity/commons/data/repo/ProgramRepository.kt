/*
 * Builds a Store4 cache for a channel's program schedule. The remote source fetches the data, and
 * the DAO persists it as the source of truth. The repository also updates a program's new-episodes
 * flag directly through the DAO.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder

import javax.inject.Inject

import net.renvivex.android.bo.activity.commons.data.dao.ProgramDao
import net.renvivex.android.bo.activity.commons.data.model.Program
import net.renvivex.android.bo.activity.commons.data.remote.ProgramsRemoteDataSource

class ProgramRepository @Inject constructor(
    private val programDao: ProgramDao,
    val programsRemoteDataSource: ProgramsRemoteDataSource
): ProgramRepositoryInterface {

    /**
     * Each call builds a new Store. It captures site and code, while the Store's request key
     * becomes the middle argument to loadProgramsSchedule and is also passed to the DAO reader,
     * writer and delete.
     */
    override fun getProgramsScheduleByChannelStore(site: String, code: String): Store<String, List<Program>> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { key: String ->
                programsRemoteDataSource.loadProgramsSchedule(site, key, code)
            },
            sourceOfTruth = SourceOfTruth.of(
                reader = programDao::getDistinctProgramsByChannel,
                writer = programDao::updateAll,
                delete = programDao::delete,
                deleteAll = programDao::deleteAll
            )
        ).build()
    }

    override suspend fun updateHasNewEpisodes(hasNewEpisodes: Boolean, id: Long) {
        programDao.updateHasNewEpisodes(hasNewEpisodes, id)
    }

}
