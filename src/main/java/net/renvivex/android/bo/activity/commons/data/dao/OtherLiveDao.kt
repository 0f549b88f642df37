/*
 * Room DAO for other live channels: an observable list without repeated emissions, and a full
 * replace of the stored set.
 */
package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import net.renvivex.android.bo.activity.commons.data.model.OtherLive

@Dao
abstract class OtherLiveDao : BaseDao<OtherLive> {
    /**
     * No ORDER BY, so the list comes back in whatever order SQLite returns the rows.
     */
    @Query("SELECT * FROM other_live")
    protected abstract fun getOtherLives(): Flow<List<OtherLive>>

    fun getDistinctOtherLives(): Flow<List<OtherLive>> = getOtherLives().distinctUntilChanged()

    @Query("DELETE FROM other_live")
    abstract suspend fun deleteAll()

    @Transaction
    open suspend fun updateAll(otherLives: List<OtherLive>) {
        // Clearing and inserting in one transaction means readers see the old set or the new one,
        // and an empty list empties the table.
        deleteAll()
        insert(otherLives)
    }
}
