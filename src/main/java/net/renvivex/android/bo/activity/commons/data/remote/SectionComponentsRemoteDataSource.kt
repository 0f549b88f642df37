package net.renvivex.android.bo.activity.commons.data.remote

import javax.inject.Inject

import net.renvivex.android.bo.activity.commons.data.api.AaNewsService
import net.renvivex.android.bo.activity.commons.data.model.SectionComponent

import timber.log.Timber

class SectionComponentsRemoteDataSource @Inject constructor(val api: AaNewsService) {
    // Missing components and any failure both yield an empty list.
    suspend fun loadSectionComponents(layoutPath: String): List<SectionComponent> =
        try {
            // The elvis covers a missing section and a null components field. Errors from the
            // request itself are caught below, so callers never see an exception.
            api.getSectionPage(apik, layoutPath)?.components ?: emptyList()
        } catch (e: Exception) {
            Timber.e("failed to load section components endpoint")
            emptyList()
        }

    companion object {
        /**
         * Passed first to getSectionPage.
         */
        private const val apik = "YOUR_API_KEY"
    }
}
