/*
 * Builds the breaking-news Store once, when the repository is created. Its fetcher calls
 * BreakingRemoteDataSource for a site, and its source of truth is the four BreakingDao lambdas.
 * Because those lambdas ignore the site key, all sites share one stored list, and a fetch for any
 * site changes what readers for every other site see.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import javax.inject.Inject
import net.renvivex.android.bo.activity.commons.data.dao.BreakingDao
import net.renvivex.android.bo.activity.commons.data.model.Breaking
import net.renvivex.android.bo.activity.commons.data.remote.BreakingRemoteDataSource

class BreakingRepository @Inject constructor(
    private val breakingDao: BreakingDao,
    val breakingRemoteDataSource: BreakingRemoteDataSource
) : BreakingRepositoryInterface {

    /**
     * A fetch replaces every stored item with the fetched list.
     */
    override val breakingsStore: Store<String, List<Breaking>> = StoreBuilder.from(
        fetcher = Fetcher.of { site: String -> breakingRemoteDataSource.loadBreakingNews(site) },
        sourceOfTruth = SourceOfTruth.ofFlow(
            breakingsStoreReader(breakingDao),
            breakingsStoreWriter(breakingDao),
            breakingsStoreDelete(breakingDao),
            breakingsStoreDeleteAll(breakingDao)
        )
    ).build()
}
