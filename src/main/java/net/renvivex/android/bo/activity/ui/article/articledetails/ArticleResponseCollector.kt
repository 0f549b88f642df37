/*
 * Turns each Store response for an article looked up by UUID into changes on the detail fragment.
 * Loading shows the spinner, Data renders the article and its related stories, and Error shows a
 * message. The spinner is hidden only when a Data or Error response came from the fetcher, so an
 * emission served from cache leaves it showing. Analytics fire once, guarded by the fragment's
 * triggeredAnalytics flag.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.FlowCollector
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndRelations
import net.renvivex.android.bo.activity.utils.hideLoadingSpinner
import net.renvivex.android.bo.activity.utils.showError
import net.renvivex.android.bo.activity.utils.showLoadingSpinner

internal fun ArticleDetailFragment.getArticleResponseCollector() =
    object : FlowCollector<StoreResponse<ArticleAndRelations>> {
        override suspend fun emit(value: StoreResponse<ArticleAndRelations>) {
            when (value) {
                is StoreResponse.Loading -> this@getArticleResponseCollector.showLoadingSpinner(binding.articleProgressBar)
                is StoreResponse.Data -> {
                    // A cached emission keeps the spinner visible; only the fetcher's result ends
                    // the loading state.
                    if (value.origin == ResponseOrigin.Fetcher) {
                        this@getArticleResponseCollector.hideLoadingSpinner(binding.articleProgressBar)
                    }
                    val articlesAndRelations = value.value
                    updateArticleUI(articlesAndRelations)
                    updateMoreOnThisStory()
                    // The flag lives on the fragment, so across repeated Data emissions, such as
                    // cache then fetcher, only the first reports analytics.
                    if (!triggeredAnalytics) {
                        this@getArticleResponseCollector.setAnalytics(articlesAndRelations)
                        triggeredAnalytics = true
                    }
                }
                is StoreResponse.Error -> {
                    if (value.origin == ResponseOrigin.Fetcher) {
                        this@getArticleResponseCollector.hideLoadingSpinner(binding.articleProgressBar)
                    }
                    // A null error message falls back to an empty string.
                    this@getArticleResponseCollector.showError(value.errorMessageOrNull() ?: "")
                }
                else -> this@getArticleResponseCollector.showLoadingSpinner(binding.articleProgressBar)
            }

        }
    }
