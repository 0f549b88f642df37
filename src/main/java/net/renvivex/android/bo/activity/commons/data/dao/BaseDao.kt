package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy

/**
 * Inserts shared by every DAO. A row whose primary key is already stored is replaced.
 */
interface BaseDao<T> {

    /**
     * Returns the row id of the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(obj: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(list: List<T>)
}
