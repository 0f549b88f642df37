package net.renvivex.android.bo.activity.commons.data.repo

import kotlinx.coroutines.flow.Flow
import net.renvivex.android.bo.activity.commons.data.dao.ScriptDao
import net.renvivex.android.bo.activity.commons.data.model.Script

// Reader, writer and deletes of the presenter scripts Store (see ScriptRepository). Scripts are not
// stored per site, so the key is not used.

fun scriptsStoreReader(dao: ScriptDao): (String) -> Flow<List<Script>?> = { dao.getDistinctScripts() }

fun scriptsStoreWriter(dao: ScriptDao): suspend (String, List<Script>) -> Unit =
    { _, scripts -> dao.updateAll(scripts) }

fun scriptsStoreDelete(dao: ScriptDao): suspend (String) -> Unit = { dao.deleteAll() }

fun scriptsStoreDeleteAll(dao: ScriptDao): suspend () -> Unit = { dao.deleteAll() }
