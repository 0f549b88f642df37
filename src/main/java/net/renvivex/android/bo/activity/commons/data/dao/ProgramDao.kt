/*
 * Stores Program rows in the ProgramPersisted table through Room, grouped by a channel column.
 * Reads return Flows, and the distinct variant drops repeated equal lists. updateAll replaces one
 * channel's rows in a single transaction: it deletes them, then stamps the channel onto each
 * program and inserts it.
 */
package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import net.renvivex.android.bo.activity.commons.data.model.Program

@Dao
abstract class ProgramDao : BaseDao<Program> {
    @Query("SELECT * FROM ProgramPersisted")
    abstract fun getPrograms(): Flow<List<Program>>

    @Query("select * from programpersisted where `channel` = :channel")
    abstract fun getProgramsByChannel(channel: String): Flow<List<Program>>

    fun getDistinctProgramsByChannel(channel: String) =
        getProgramsByChannel(channel).distinctUntilChanged()

    open suspend fun insert(channel: String, programs: List<Program>) {
        programs.forEach {
            // This writes to the caller's Program objects, so they keep the new channel
            // afterwards.
            it.channel = channel
            insert(it)
        }
    }

    @Query("DELETE from programpersisted where `channel` = :channel")
    abstract suspend fun delete(channel: String)

    @Query("DELETE FROM ProgramPersisted")
    abstract suspend fun deleteAll()

    @Transaction
    open suspend fun updateAll(channel: String, programs: List<Program>) {
        // Deleting first removes channel rows that are missing from the new list; @Transaction
        // makes the delete and the inserts commit together.
        delete(channel)
        insert(channel, programs)
    }

    @Query("UPDATE ProgramPersisted SET hasNewEpisodes=:hasNewEpisodes WHERE id=:id")
    abstract suspend fun updateHasNewEpisodes(hasNewEpisodes: Boolean, id: Long)
}
