/*
 * Loads the related-articles list for the current UUID from the network. It shows the list when it
 * is non-empty and otherwise hides the title and both dividers.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import com.dropbox.android.external.store4.fresh

import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils

import android.view.View

internal suspend fun ArticleDetailFragment.updateRelatedArticles() {
    // When offline or with an empty UUID, nothing changes and the views keep their earlier
    // visibility.
    if (DeviceUtils.hasNetworkConnection(MainApplication.applicationContext) &&
        articleUUID.isNotEmpty()
    ) {
        // fresh goes past any cached copy.
        val relatedArticles = articleViewModel.getRelatedArticlesStore().fresh(articleUUID)
        // A null result and an empty list both hide the section.
        if (relatedArticles.isNullOrEmpty()) {
            binding.relatedArticlesTitle.visibility = View.GONE
            binding.bottomDivider.visibility = View.GONE
            binding.bottomDivider2.visibility = View.GONE
        } else {
            setRelatedArticles(relatedArticles)
        }
    }
}
