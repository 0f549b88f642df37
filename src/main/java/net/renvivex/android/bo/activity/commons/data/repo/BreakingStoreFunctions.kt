package net.renvivex.android.bo.activity.commons.data.repo

import kotlinx.coroutines.flow.Flow
import net.renvivex.android.bo.activity.commons.data.dao.BreakingDao
import net.renvivex.android.bo.activity.commons.data.model.Breaking

// Reader, writer and deletes of the breaking news Store (see BreakingRepository). Items are not
// stored per site, so the key is not used.

fun breakingsStoreReader(dao: BreakingDao): (String) -> Flow<List<Breaking>?> = { dao.getDistinctBreakings() }

fun breakingsStoreWriter(dao: BreakingDao): suspend (String, List<Breaking>) -> Unit =
    { _, breakings -> dao.updateAll(breakings) }

fun breakingsStoreDelete(dao: BreakingDao): suspend (String) -> Unit = { dao.deleteAll() }

fun breakingsStoreDeleteAll(dao: BreakingDao): suspend () -> Unit = { dao.deleteAll() }
