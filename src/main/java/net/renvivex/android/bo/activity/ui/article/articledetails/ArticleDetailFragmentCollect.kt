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

internal fun createLocationsAdapter(locations: List<Location>): GenericAdapter<Any> =
    object : GenericAdapter<Any>(locations) {
        override fun getLayoutId(position: Int, obj: Any): Int = R.layout.item_location
        override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder =
            LocationsViewHolderFactory.create(view, viewType)
    }

internal fun createSourcesAdapter(sources: List<SourceAndImage>): GenericAdapter<Any> =
    object : GenericAdapter<Any>(sources) {
        override fun getLayoutId(position: Int, obj: Any): Int = R.layout.item_source
        override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder =
            SourcesViewHolderFactory.create(view, viewType)
    }

internal fun createRelatedArticlesAdapter(articles: List<Article>): GenericAdapter<Any> =
    object : GenericAdapter<Any>(articles) {
        override fun getLayoutId(position: Int, obj: Any): Int = R.layout.item_related_article
        override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder =
            RelatedArticlesViewHolderFactory.create(view, viewType)
    }

internal fun createMoreOnThisStoryAdapter(articles: List<Article>): GenericAdapter<Any> =
    object : GenericAdapter<Any>(articles) {
        override fun getLayoutId(position: Int, obj: Any): Int = R.layout.item_more_article
        override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder =
            MoreArticlesViewHolderFactory.create(view, viewType)
    }
