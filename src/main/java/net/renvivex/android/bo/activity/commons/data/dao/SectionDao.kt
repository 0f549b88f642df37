package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import net.renvivex.android.bo.activity.commons.data.model.Section
import net.renvivex.android.bo.activity.commons.data.model.SectionAndSubSections
import net.renvivex.android.bo.activity.commons.data.model.Themes

@Dao
abstract class SectionDao : BaseDao<Section> {

    /**
     * Top-level sections (no parent) with their sub-sections.
     */
    @Transaction
    @Query("SELECT * FROM section WHERE parentSectionId IS NULL")
    protected abstract fun getTopSections(): Flow<List<SectionAndSubSections>>

    /**
     * Sections are not stored per site, so the site is not used for filtering.
     */
    fun getAllSections(site: String): Flow<List<SectionAndSubSections>> = getTopSections().distinctUntilChanged()

    @Transaction
    @Query("SELECT * FROM section WHERE contentType = :contentType")
    protected abstract fun getSectionsByContentType(contentType: String): Flow<List<SectionAndSubSections>>

    fun getVidSections(): Flow<List<SectionAndSubSections>> = getSectionsByContentType(VIDEO).distinctUntilChanged()

    /**
     * The first video section, or null while none is stored.
     */
    @Transaction
    @Query("SELECT * FROM section WHERE contentType = :contentType LIMIT 1")
    protected abstract fun getSectionByContentType(contentType: String): Flow<SectionAndSubSections?>

    fun getVidSection(): Flow<SectionAndSubSections?> = getSectionByContentType(VIDEO).distinctUntilChanged()

    @Query("DELETE FROM section")
    abstract suspend fun deleteAll()

    /**
     * Like the readers, the site is ignored: every section is deleted.
     */
    suspend fun delete(site: String) = deleteAll()

    /**
     * Stores the sections, their sub-sections (parentSectionId = the parent's path) and the themes
     * of both, keyed by section path. A section's old themes are removed first.
     */
    @Transaction
    open suspend fun insert(site: String, sections: List<Section>, themeDao: ThemeDao) {
        sections.forEach { section ->
            insert(section, themeDao)
            section.sections?.forEach { sub ->
                sub.parentSectionId = section.path
                insert(sub, themeDao)
            }
        }
    }

    private suspend fun insert(section: Section, themeDao: ThemeDao) {
        insert(section)
        themeDao.deleteAllBySectionId(section.path)
        section.themes?.let { insertThemes(section.path, it, themeDao) }
    }

    private suspend fun insertThemes(path: String, themes: Themes, themeDao: ThemeDao) {
        mapOf("light" to themes.light, "night" to themes.night, "coverage" to themes.coverage)
            .forEach { (name, theme) ->
                theme.name = name
                theme.sectionId = path
                themeDao.insert(theme)
            }
    }

    companion object {
        private const val VIDEO = "video"
    }
}
