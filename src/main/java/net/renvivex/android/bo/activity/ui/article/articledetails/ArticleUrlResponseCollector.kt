/*
 * Handles Store responses the same way as the UUID collector, but for an article loaded by URL.
 * Each Data emission also stores the article's UUID on the fragment, so the save toggle can refer
 * to the article by UUID. Loading shows the spinner and Error shows the message or an empty
 * string. The spinner is hidden only for results that came from the fetcher.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.FlowCollector
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndRelations
import net.renvivex.android.bo.activity.utils.hideLoadingSpinner
import net.renvivex.android.bo.activity.utils.showError
import net.renvivex.android.bo.activity.utils.showLoadingSpinner

internal fun ArticleDetailFragment.getArticleUrlResponseCollector() =
    object : FlowCollector<StoreResponse<ArticleAndRelations>> {
        override suspend fun emit(value: StoreResponse<ArticleAndRelations>) {
            when (value) {
                is StoreResponse.Loading -> this@getArticleUrlResponseCollector.showLoadingSpinner(binding.articleProgressBar)
                is StoreResponse.Data -> {
                    if (value.origin == ResponseOrigin.Fetcher) {
                        this@getArticleUrlResponseCollector.hideLoadingSpinner(binding.articleProgressBar)
                    }
                    val articlesAndRelations = value.value
                    // Written before updateArticleUI runs, so anything it triggers that reads
                    // articleUUID sees the resolved value. A later call to loadArticle takes the
                    // UUID path once this is non-empty.
                    articleUUID = articlesAndRelations.article.uuid
                    updateArticleUI(articlesAndRelations)
                    updateMoreOnThisStory()
                    // This flag is shared with the UUID collector, so analytics fire once
                    // whichever path loaded the article.
                    if (!triggeredAnalytics) {
                        this@getArticleUrlResponseCollector.setAnalytics(articlesAndRelations)
                        triggeredAnalytics = true
                    }
                }
                is StoreResponse.Error -> {
                    if (value.origin == ResponseOrigin.Fetcher) {
                        this@getArticleUrlResponseCollector.hideLoadingSpinner(binding.articleProgressBar)
                    }
                    this@getArticleUrlResponseCollector.showError(value.errorMessageOrNull() ?: "")
                }
                else -> this@getArticleUrlResponseCollector.showLoadingSpinner(binding.articleProgressBar)
            }

        }
    }
