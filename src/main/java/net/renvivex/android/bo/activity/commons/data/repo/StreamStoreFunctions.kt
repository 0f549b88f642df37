/*
 * Builds SourceOfTruth lambdas for three Stores. Streams and audio streams read, write and delete
 * StreamDao rows by site, while other lives use OtherLiveDao and ignore the key.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import kotlinx.coroutines.flow.Flow
import net.renvivex.android.bo.activity.commons.data.dao.OtherLiveDao
import net.renvivex.android.bo.activity.commons.data.dao.StreamDao
import net.renvivex.android.bo.activity.commons.data.model.OtherLive
import net.renvivex.android.bo.activity.commons.data.model.Stream

// Readers, writers and deletes of the stream Stores (see StreamRepository), keyed by site. A write
// replaces the stored list.

fun streamsStoreReader(dao: StreamDao): (String) -> Flow<List<Stream>?> = { site -> dao.getDistinctStreamsBySite(site) }

/**
 * Runs the same updateAll(site, ...) call as audioStreamsStoreWriter, so both Stores write through
 * one DAO call for a site.
 */
fun streamsStoreWriter(dao: StreamDao): suspend (String, List<Stream>) -> Unit =
    { site, streams -> dao.updateAll(site, streams) }

fun streamsStoreDelete(dao: StreamDao): suspend (String) -> Unit = { site -> dao.delete(site) }

fun streamsStoreDeleteAll(dao: StreamDao): suspend () -> Unit = { dao.deleteAll() }

/**
 * The audio Store writes and deletes like the streams Store, and only this reader differs.
 */
fun audioStreamsStoreReader(dao: StreamDao): (String) -> Flow<List<Stream>?> = { site -> dao.getDistinctAudioStreams(site) }

fun audioStreamsStoreWriter(dao: StreamDao): suspend (String, List<Stream>) -> Unit =
    { site, streams -> dao.updateAll(site, streams) }

/**
 * Runs the same dao.delete(site) as streamsStoreDelete, keyed the same way.
 */
fun audioStreamsStoreDelete(dao: StreamDao): suspend (String) -> Unit = { site -> dao.delete(site) }

fun audioStreamsStoreDeleteAll(dao: StreamDao): suspend () -> Unit = { dao.deleteAll() }

/**
 * Ignores the site key, so every site reads one shared list of other lives.
 */
fun otherLivesStoreReader(dao: OtherLiveDao): (String) -> Flow<List<OtherLive>?> = { dao.getDistinctOtherLives() }

fun otherLivesStoreWriter(dao: OtherLiveDao): suspend (String, List<OtherLive>) -> Unit =
    { _, otherLives -> dao.updateAll(otherLives) }

/**
 * Deleting any one key clears all other lives, the same call that otherLivesStoreDeleteAll makes.
 */
fun otherLivesStoreDelete(dao: OtherLiveDao): suspend (String) -> Unit = { dao.deleteAll() }

fun otherLivesStoreDeleteAll(dao: OtherLiveDao): suspend () -> Unit = { dao.deleteAll() }
