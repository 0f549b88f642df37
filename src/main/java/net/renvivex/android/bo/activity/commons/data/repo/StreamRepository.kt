/*
 * Builds Store4 caches that fetch stream and other-live lists from StreamsRemoteDataSource and
 * keep them in Room through the DAOs, which act as the source of truth. Every getter builds a new
 * Store on each call, so two calls return two separate Store objects.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import javax.inject.Inject
import net.renvivex.android.bo.activity.commons.data.dao.OtherLiveDao
import net.renvivex.android.bo.activity.commons.data.dao.StreamDao
import net.renvivex.android.bo.activity.commons.data.model.OtherLive
import net.renvivex.android.bo.activity.commons.data.model.Stream
import net.renvivex.android.bo.activity.commons.data.remote.StreamsRemoteDataSource

/**
 * Builds the stores for streams and other lives, backed by the local DAOs
 */

class StreamRepository @Inject constructor(
    private val streamDao: StreamDao,
    private val otherLiveDao: OtherLiveDao,
    val streamsRemoteDataSource: StreamsRemoteDataSource
) : StreamRepositoryInterface {

    /**
     * The Store key is passed as the first argument to loadStreams. streamsPlatform is captured
     * once, when the store is built, so one store serves a single platform across many keys.
     */
    override fun getStreamsStore(streamsPlatform: String): Store<String, List<Stream>> =  StoreBuilder.from(
        fetcher = Fetcher.of {
            streamsRemoteDataSource.loadStreams(it, streamsPlatform)
        },
        sourceOfTruth = SourceOfTruth.ofFlow(
            streamsStoreReader(streamDao),
            streamsStoreWriter(streamDao),
            streamsStoreDelete(streamDao),
            streamsStoreDeleteAll(streamDao)
        )
    ).build()



    /**
     * This fetcher ignores the key, so every key fetches the same remote list. Keys matter only to
     * the reader, writer and delete functions.
     */
    override fun getOtherLivesStore(): Store<String, List<OtherLive>> = StoreBuilder.from(
        fetcher = Fetcher.of {
            streamsRemoteDataSource.loadAlHadathOtherLive()
        },
        sourceOfTruth = SourceOfTruth.ofFlow(
            otherLivesStoreReader(otherLiveDao),
            otherLivesStoreWriter(otherLiveDao),
            otherLivesStoreDelete(otherLiveDao),
            otherLivesStoreDeleteAll(otherLiveDao)
        )
    ).build()

    /**
     * This store fetches through the same loadStreams call as getStreamsStore. It reads and writes
     * the shared streamDao through the audio source-of-truth functions, so the two stores differ
     * only on the local side.
     */
    override fun getAudioStreamsStore(streamsPlatform: String): Store<String, List<Stream>> =  StoreBuilder.from(
        fetcher = Fetcher.of {
            streamsRemoteDataSource.loadStreams(it, streamsPlatform)
        },
        sourceOfTruth = SourceOfTruth.ofFlow(
            audioStreamsStoreReader(streamDao),
            audioStreamsStoreWriter(streamDao),
            audioStreamsStoreDelete(streamDao),
            audioStreamsStoreDeleteAll(streamDao)
        )
    ).build()

}
