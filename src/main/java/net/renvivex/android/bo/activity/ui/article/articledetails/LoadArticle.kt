/*
 * Loads the article by UUID when one is known and otherwise by URL, using the matching collector.
 * collect suspends while the store keeps emitting.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

internal suspend fun ArticleDetailFragment.loadArticle() {
    if (articleUUID.isNotEmpty()) {
        articleViewModel.getArticleByUuid(articleUUID)
            .collect(getArticleResponseCollector())
    } else articleViewModel.getArticleByUrl(articleURI)
        .collect(getArticleUrlResponseCollector())
}
