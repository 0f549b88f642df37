/*
 * Builds Store4 stores keyed by layout path. They fetch section components from the remote data
 * source and write them into the Room database, which then serves as the source of truth the store
 * reads from. Both factory methods wire the same fetcher, writer and DAO operations. Each call
 * builds and returns a new store.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder

import javax.inject.Inject

import net.renvivex.android.bo.activity.commons.data.dao.SectionComponentDao
import net.renvivex.android.bo.activity.commons.data.db.AaRoomDatabase
import net.renvivex.android.bo.activity.commons.data.model.SectionComponent
import net.renvivex.android.bo.activity.commons.data.model.SectionComponentAndRelations
import net.renvivex.android.bo.activity.commons.data.remote.SectionComponentsRemoteDataSource

class SectionComponentRepository @Inject constructor(
    private val database: AaRoomDatabase,
    val sectionComponentsRemoteDataSource: SectionComponentsRemoteDataSource

) : SectionComponentRepositoryInterface {


    /**
     * The DAO is taken from the database the first time either store method runs, and then reused.
     */
    private val sectionComponentDao: SectionComponentDao by lazy { database.sectionComponentDao() }

    override fun getSectionComponentsStore(): Store<String, List<SectionComponentAndRelations>> {
        // Network step: the store passes the requested layout path as the key. The fetched list
        // goes to the writer below rather than straight to collectors.
        val fetcher = Fetcher.of { key: String ->
            sectionComponentsRemoteDataSource.loadSectionComponents(key)
        }
        // The arguments are the reader, writer, single-key delete and delete-all, in that order.
        // The writer stores the fetched list under its layout path and also hands the database
        // itself to the DAO.
        val sourceOfTruth = SourceOfTruth.ofFlow(
            sectionComponentDao::getSectionComponentsAndRelationsByLayoutPath,
            { key: String, list: List<SectionComponent> ->
                sectionComponentDao.insert(
                    layoutPath = key,
                    components = list,
                    database = database
                )
            },
            sectionComponentDao::deleteSectionComponentsByLayoutPath,
            sectionComponentDao::deleteAll
        )
        return StoreBuilder.from(fetcher, sourceOfTruth = sourceOfTruth).build()
    }

    /**
     * Same wiring as getSectionComponentsStore, but the reader and both deletes are the wrapper
     * classes, which call the same DAO methods.
     */
    override fun getAktharSectionComponentsStore(): Store<String, List<SectionComponentAndRelations>> {
        val fetcher = Fetcher.of { key: String ->
            sectionComponentsRemoteDataSource.loadSectionComponents(key)
        }
        val sourceOfTruth = SourceOfTruth.ofFlow(
            AktharSectionComponentsFlowReader(sectionComponentDao),
            { key: String, list: List<SectionComponent> ->
                sectionComponentDao.insert(
                    layoutPath = key,
                    components = list,
                    database = database
                )
            },
            AktharSectionComponentsDeleteByPath(sectionComponentDao),
            AktharSectionComponentsDeleteAll(sectionComponentDao)
        )
        return StoreBuilder.from(fetcher, sourceOfTruth = sourceOfTruth).build()
    }
}
