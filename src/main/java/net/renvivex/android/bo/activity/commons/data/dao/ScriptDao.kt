/*
 * Room DAO for presenter scripts, read as a Flow in id order and replaced as a whole.
 */
package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import net.renvivex.android.bo.activity.commons.data.model.Script

@Dao
abstract class ScriptDao : BaseDao<Script> {
    @Query("SELECT * FROM script ORDER BY id")
    protected abstract fun getScripts(): Flow<List<Script>>

    /**
     * Skips an emission equal to the previous list.
     */
    fun getDistinctScripts(): Flow<List<Script>> = getScripts().distinctUntilChanged()

    @Query("DELETE FROM script")
    abstract suspend fun deleteAll()

    @Transaction
    open suspend fun updateAll(scripts: List<Script>) {
        // Delete and insert share one transaction, so readers never see a partly replaced set.
        deleteAll()
        insert(scripts)
    }
}
