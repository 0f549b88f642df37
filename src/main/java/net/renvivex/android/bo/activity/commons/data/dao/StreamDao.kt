/*
 * Stores Stream rows through Room. The site parameters are accepted, but no query filters on them.
 * Audio streams are matched with LIKE on eventCategory, and by default any category that starts
 * with audio- is included.
 */
package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import net.renvivex.android.bo.activity.commons.data.model.Stream

@Dao
abstract class StreamDao : BaseDao<Stream> {
    @Query("select * from stream")
    abstract fun getStreams(): Flow<List<Stream>>

    @Query("select * from stream where eventCategory LIKE :audioCategory")
    abstract fun getAudioStreams(audioCategory: String = "audio-%"): Flow<List<Stream>>

    // The site argument is not used for filtering
    fun getDistinctStreamsBySite(site: String) =
        getStreams().distinctUntilChanged()

    /**
     * site is ignored, and the default audio pattern is always used.
     */
    fun getDistinctAudioStreams(site: String) =
        getAudioStreams().distinctUntilChanged()


    open suspend fun insert(site: String, streams: List<Stream>) {
        insert(streams)
    }

    // Intentionally does nothing
    suspend fun delete(site: String) {}

    @Query("DELETE FROM stream")
    abstract suspend fun deleteAll()

    /**
     * Clears every stream, not only the given site's, before inserting, and does both in one
     * transaction.
     */
    @Transaction
    open suspend fun updateAll(site: String, streams: List<Stream>) {
        deleteAll()
        insert(streams)
    }

}
