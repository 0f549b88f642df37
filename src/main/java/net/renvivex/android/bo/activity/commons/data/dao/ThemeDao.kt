/*
 * Stores Theme rows through Room and can delete them all at once, by section or by section
 * component. A lookup by id emits null when no row has that id.
 */
package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import net.renvivex.android.bo.activity.commons.data.model.Theme

@Dao
abstract class ThemeDao : BaseDao<Theme> {
    @Query("SELECT * FROM theme")
    abstract fun getThemes(): Flow<List<Theme>>

    @Query("SELECT * FROM theme WHERE id=:id")
    protected abstract fun getThemeById(id: String): Flow<Theme?>

    fun getDistinctThemeById(id: String) = getThemeById(id).distinctUntilChanged()

    @Query("DELETE FROM theme")
    abstract suspend fun deleteAll()

    @Query("DELETE FROM theme WHERE sectionComponentId = :sectionComponentId")
    abstract suspend fun deleteAllBySectionComponentId(sectionComponentId: String)

    @Query("DELETE FROM theme WHERE sectionId = :sectionId")
    abstract suspend fun deleteAllBySectionId(sectionId: String)

    open suspend fun deleteAllByLayoutPath(layoutPath: String) {
        // Keeps the text from the first slash on, slash included, so "home/top" gives "/top". With
        // no slash, indexOf returns -1 and substring throws.
        deleteAllBySectionComponentId(layoutPath.substring(layoutPath.indexOf("/")))
    }

    @Transaction
    open suspend fun updateAll(themes: List<Theme>) {
        deleteAll()
        insert(themes)
    }
}
