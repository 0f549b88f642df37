/*
 * Builds a presenter-scripts Store whose fetcher loads a site's scripts through
 * ScriptsRemoteDataSource and whose source of truth is the four ScriptDao lambdas. Since those
 * lambdas ignore the key, all sites share one stored list. Two getScriptsStore calls give two
 * separate Stores that share only the ScriptDao rows beneath them.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import javax.inject.Inject
import net.renvivex.android.bo.activity.commons.data.dao.ScriptDao
import net.renvivex.android.bo.activity.commons.data.model.Script
import net.renvivex.android.bo.activity.commons.data.remote.ScriptsRemoteDataSource

class ScriptRepository @Inject constructor(
    private val scriptDao: ScriptDao,
    val scriptsRemoteDataSource: ScriptsRemoteDataSource
) : ScriptRepositoryInterface {

    override fun getScriptsStore(): Store<String, List<Script>> = StoreBuilder.from(
        fetcher = Fetcher.of { site: String -> scriptsRemoteDataSource.loadScripts(site) },
        sourceOfTruth = SourceOfTruth.ofFlow(
            scriptsStoreReader(scriptDao),
            scriptsStoreWriter(scriptDao),
            scriptsStoreDelete(scriptDao),
            scriptsStoreDeleteAll(scriptDao)
        )
    ).build()
}
