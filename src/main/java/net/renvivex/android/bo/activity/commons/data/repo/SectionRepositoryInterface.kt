/*
 * Declares the section repository contract: three keyed Store factories that take the same
 * platform, app type and variation parameters, and two database-backed flows for video sections.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import com.dropbox.android.external.store4.Store
import kotlinx.coroutines.flow.Flow
import net.renvivex.android.bo.activity.commons.data.model.SectionAndSubSections

interface SectionRepositoryInterface {
    /**
     * Returns a Store keyed by the remote URL; the three parameters stay fixed for every fetch
     * that store makes.
     */
    fun getSectionsStore(
        sectionsPlatform: String,
        apiAppType: String,
        apiVariation: String
    ): Store<String, List<SectionAndSubSections>>

    fun getAktharSectionsStore(
        sectionsPlatform: String,
        apiAppType: String,
        apiVariation: String
    ): Store<String, List<SectionAndSubSections>>

    fun getMenuSectionsStore(
        sectionsPlatform: String,
        apiAppType: String,
        apiVariation: String
    ): Store<String, List<SectionAndSubSections>>

    fun getVideoSections(): Flow<List<SectionAndSubSections>>

    fun getVideoSection(): Flow<SectionAndSubSections?>
}
