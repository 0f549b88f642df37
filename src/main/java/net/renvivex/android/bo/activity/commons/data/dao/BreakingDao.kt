/*
 * Room DAO for breaking-news items: readers observe them as a Flow, and writers replace the whole
 * set at once.
 */
package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import net.renvivex.android.bo.activity.commons.data.model.Breaking

@Dao
abstract class BreakingDao : BaseDao<Breaking> {
    /**
     * Newest first.
     */
    @Query("SELECT * FROM breaking ORDER BY date DESC")
    protected abstract fun getBreakings(): Flow<List<Breaking>>

    /**
     * Room re-emits after writes to the table; distinctUntilChanged drops a list equal to the
     * previous one, such as after updateAll stores the same items.
     */
    fun getDistinctBreakings(): Flow<List<Breaking>> = getBreakings().distinctUntilChanged()

    @Query("DELETE FROM breaking")
    abstract suspend fun deleteAll()

    /**
     * Replaces the stored items with the given list.
     */
    @Transaction
    open suspend fun updateAll(breakings: List<Breaking>) {
        // Delete runs before insert inside one transaction, so observers never see a half-replaced
        // list, and an empty list clears the table.
        deleteAll()
        insert(breakings)
    }
}
