/*
 * Loads one article for the detail fragment and passes it to updateArticleUI, then stops the
 * pull-to-refresh spinner. The article comes from the store keyed by UUID when one is given,
 * otherwise from the store keyed by URL.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get

import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndRelations
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils

internal suspend fun ArticleDetailFragment.updateData(articleUUID: String, articleURI: String) {
    // The argument is a non-null String, so this only tests for emptiness; an empty UUID sends the
    // lookup to the URL store.
    val articleAndRelations = if (articleUUID.isNullOrEmpty()) {
        // With a connection, fresh skips any cached value and reaches the fetcher; offline, get
        // can answer from the cache.
        if (DeviceUtils.hasNetworkConnection(MainApplication.applicationContext)) {
            articleViewModel.getArticleByUrlStore().fresh(articleURI)
        } else {
            articleViewModel.getArticleByUrlStore().get(articleURI)
        }
    } else {
        if (DeviceUtils.hasNetworkConnection(MainApplication.applicationContext)) {
            articleViewModel.getArticleByUuidStore().fresh(articleUUID)
        } else {
            articleViewModel.getArticleByUuidStore().get(articleUUID)
        }
    }

    updateArticleUI(articleAndRelations)

    // This is reached only after the store call and updateArticleUI return normally.
    binding.swiperefresh.isRefreshing = false
}
