/*
 * Builds Store4 caches that load section lists from a remote source and keep them in a local
 * database, plus direct database reads for video sections. Each store's fetcher sends the request
 * key, a URL, with the three platform parameters to the remote data source. Fetched lists are
 * written through sectionDao, and collectors observe sectionDao's flow for that key.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import net.renvivex.android.bo.activity.commons.data.dao.SectionDao
import net.renvivex.android.bo.activity.commons.data.dao.ThemeDao
import net.renvivex.android.bo.activity.commons.data.model.SectionAndSubSections
import net.renvivex.android.bo.activity.commons.data.remote.SectionsRemoteDataSource

class SectionRepository @Inject constructor(
    private val sectionDao: SectionDao,
    private val themeDao: ThemeDao,
    val sectionsRemoteDataSource: SectionsRemoteDataSource
) : SectionRepositoryInterface {
    /**
     * Each call builds a new Store, so its in-memory cache is not shared with stores from earlier
     * calls; callers should keep the returned instance.
     */
    override fun getSectionsStore(sectionsPlatform: String, apiAppType: String, apiVariation: String): Store<String, List<SectionAndSubSections>> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { url ->
                    sectionsRemoteDataSource.loadSections(url, sectionsPlatform, apiAppType, apiVariation)
            },
            sourceOfTruth = SourceOfTruth.ofFlow(
                reader = sectionDao::getAllSections,
                writer = { key, input -> sectionDao.insert(key, input,themeDao) },
                delete = sectionDao::delete,
                deleteAll = sectionDao::deleteAll
            )
        ).build()
    }

    /**
     * Wired exactly like getSectionsStore with the same DAO calls, so both stores read and write
     * the same rows for a given key.
     */
    override fun getAktharSectionsStore(sectionsPlatform: String, apiAppType: String, apiVariation: String): Store<String, List<SectionAndSubSections>> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { url ->
                sectionsRemoteDataSource.loadSections(url, sectionsPlatform, apiAppType, apiVariation)
            },
            sourceOfTruth = SourceOfTruth.ofFlow(
                reader = sectionDao::getAllSections,
                writer = { key, input -> sectionDao.insert(key, input,themeDao) },
                delete = sectionDao::delete,
                deleteAll = sectionDao::deleteAll
            )
        ).build()
    }

    /**
     * Same wiring as getSectionsStore; what it returns depends only on the URL key the caller
     * requests.
     */
    override fun getMenuSectionsStore(sectionsPlatform: String, apiAppType: String, apiVariation: String): Store<String, List<SectionAndSubSections>> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { url ->
                sectionsRemoteDataSource.loadSections(url, sectionsPlatform, apiAppType, apiVariation)
            },
            sourceOfTruth = SourceOfTruth.ofFlow(
                reader = sectionDao::getAllSections,
                writer = { key, input -> sectionDao.insert(key, input,themeDao) },
                delete = sectionDao::delete,
                deleteAll = sectionDao::deleteAll
            )
        ).build()
    }


    /**
     * Reads local rows only; nothing here starts a fetch, so results reflect what the stores have
     * already written.
     */
    override fun getVideoSections(): Flow<List<SectionAndSubSections>> {
        return sectionDao.getVidSections()
    }

    /**
     * Emits null when the DAO finds no matching section.
     */
    override fun getVideoSection(): Flow<SectionAndSubSections?> {
        return sectionDao.getVidSection()
    }


}
