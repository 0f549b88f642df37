package net.renvivex.android.bo.activity.commons.data.repo

import com.dropbox.android.external.store4.Store
import net.renvivex.android.bo.activity.commons.data.model.OtherLive
import net.renvivex.android.bo.activity.commons.data.model.Stream

/**
 * Every store is keyed by a String. Where a platform is taken, it is bound when the store is
 * built, not per key.
 */
interface StreamRepositoryInterface {
    /**
     * gets the store of stream channels for the given platform
     */
    fun getStreamsStore(streamsPlatform: String): Store<String, List<Stream>>


    /**
     * gets the store of alhadath other lives
     */
    fun getOtherLivesStore(): Store<String, List<OtherLive>>

    /**
     * gets the store of audio streams for the given platform
     */
    fun getAudioStreamsStore(streamsPlatform: String): Store<String, List<Stream>>
}
