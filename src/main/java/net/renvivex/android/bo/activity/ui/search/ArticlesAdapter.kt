/*
 * Adapts a list of Article search results; each row uses item_search_article, with holders from
 * SearchArticlesViewHolderFactory.
 */
package net.renvivex.android.bo.activity.ui.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

/**
 * Search results, one card each.
 */
class ArticlesAdapter(articles: List<Article>) : GenericAdapter<Article>(articles) {
    /**
     * The same layout for any position or article.
     */
    override fun getLayoutId(position: Int, obj: Article): Int = R.layout.item_search_article

    /**
     * The factory receives the view type as well as the inflated view.
     */
    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder =
        SearchArticlesViewHolderFactory.create(view, viewType)
}
