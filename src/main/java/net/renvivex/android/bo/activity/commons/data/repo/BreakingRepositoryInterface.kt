package net.renvivex.android.bo.activity.commons.data.repo

import com.dropbox.android.external.store4.Store
import net.renvivex.android.bo.activity.commons.data.model.Breaking

interface BreakingRepositoryInterface {
    /**
     * Keyed by site; emits the stored breaking items, newest first.
     */
    val breakingsStore: Store<String, List<Breaking>>
}
