/*
 * Fills the editors' choice component with a list keyed by the app_code string resource. Online,
 * it clears the store and loads the list again from the network; offline, it reads through the
 * cache.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils

internal suspend fun ArticleDetailFragment.updateEditorsChoice() {
    val editorsChoiceArticlesList = if (DeviceUtils.hasNetworkConnection(MainApplication.applicationContext)) {
        // clearAll runs before fresh, so the store's cached entries for every key are dropped
        // ahead of the network load.
        articleViewModel.getEditorsChoiceArticlesStore().clearAll()
        articleViewModel.getEditorsChoiceArticlesStore().fresh(resources.getString(R.string.app_code))
    } else {
        articleViewModel.getEditorsChoiceArticlesStore().get(resources.getString(R.string.app_code))
    }
    binding.editorsChoiceComponent.setLargeItemsListing(editorsChoiceArticlesList)
}
