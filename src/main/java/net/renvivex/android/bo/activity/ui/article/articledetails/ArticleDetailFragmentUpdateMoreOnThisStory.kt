/*
 * Fills the More on this story section with articles keyed by the current article's path. Nothing
 * loads unless the path is set and a network connection exists. A read through the cache comes
 * first, and a result whose items are empty is replaced by a network refresh.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get

import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.Articles
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils

import timber.log.Timber

internal suspend fun ArticleDetailFragment.updateMoreOnThisStory() {
    // With an empty path, nothing is loaded and the section keeps its current content.
    if (articlePath.isEmpty()) {
        Timber.d("article path is empty")
    } else {
        // Offline, neither branch runs, so cached data is not shown here.
        if (DeviceUtils.hasNetworkConnection(MainApplication.applicationContext)) {

            // get returns a cached value when present and otherwise fetches one.
            var articles: Articles? =
                articleViewModel.getArticlesBySectionPositionStore(0, 2).get(articlePath)

            // Cached result without items: fetch from the network instead
            if (articles != null && articles.items.isNullOrEmpty()) {
                // A null from get skips this refresh, so only a non-null result with null or empty
                // items goes to the network.
                articles = articleViewModel.getArticlesBySectionPositionStore(0, 2)
                    .fresh(articlePath)
            }

            // A null result leaves the section as it is.
            articles?.let { setMoreOnThisStoryArticles(it) }
        }
    }
}
