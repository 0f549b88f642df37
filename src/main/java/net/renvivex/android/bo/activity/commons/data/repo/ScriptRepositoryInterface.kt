package net.renvivex.android.bo.activity.commons.data.repo

import com.dropbox.android.external.store4.Store
import net.renvivex.android.bo.activity.commons.data.model.Script

interface ScriptRepositoryInterface {
    /**
     * Keyed by site; each call builds a new Store.
     */
    fun getScriptsStore(): Store<String, List<Script>>
}
