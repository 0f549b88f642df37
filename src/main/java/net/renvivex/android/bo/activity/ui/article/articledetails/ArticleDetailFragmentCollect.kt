package net.renvivex.android.bo.activity.ui.article.articledetails

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.Location
import net.renvivex.android.bo.activity.commons.data.model.SourceAndImage
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
// The fragment's own members updateData and updateMoreOnThisStory shadow these two loaders.
import net.renvivex.android.bo.activity.ui.article.articledetails.updateData as loadData
import net.renvivex.android.bo.activity.ui.article.articledetails.updateMoreOnThisStory as loadMoreOnThisStory

/**
 * Reloads the article (by uuid, or by uri when the uuid is empty) and shows it again.
 */
internal suspend fun loadArticleData(articleUUID: String, fragment: ArticleDetailFragment, articleURI: String) =
    fragment.loadData(articleUUID, articleURI)

/**
 * Collects the article flow of the fragment and shows each article it emits.
 */
internal suspend fun collectOnCreateView(fragment: ArticleDetailFragment) = fragment.loadArticle()

/**
 * Loads the articles related to the one on screen.
 */
internal suspend fun collectRelatedComponents(fragment: ArticleDetailFragment) = fragment.updateRelatedArticles()

/**
 * Loads the other articles of the section the article on screen belongs to.
 */
internal suspend fun collectMoreOnThisStory(fragment: ArticleDetailFragment) = fragment.loadMoreOnThisStory()

/** A list of [items], each row inflated from [layoutId] and held by a holder that [holder] makes. */
private fun listAdapter(items: List<Any>, layoutId: Int, holder: (View, Int) -> RecyclerView.ViewHolder): GenericAdapter<Any> =
    object : GenericAdapter<Any>(items) {
        override fun getLayoutId(position: Int, obj: Any): Int = layoutId
        override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder = holder(view, viewType)
    }

internal fun createLocationsAdapter(locations: List<Location>): GenericAdapter<Any> =
    listAdapter(locations, R.layout.item_location, LocationsViewHolderFactory::create)

internal fun createSourcesAdapter(sources: List<SourceAndImage>): GenericAdapter<Any> =
    listAdapter(sources, R.layout.item_source, SourcesViewHolderFactory::create)

internal fun createRelatedArticlesAdapter(articles: List<Article>): GenericAdapter<Any> =
    listAdapter(articles, R.layout.item_related_article, RelatedArticlesViewHolderFactory::create)

internal fun createMoreOnThisStoryAdapter(articles: List<Article>): GenericAdapter<Any> =
    listAdapter(articles, R.layout.item_more_article, MoreArticlesViewHolderFactory::create)
