/*
 * Lists an author's articles. Each row is inflated from item_author_article and held by a holder
 * from AuthorArticlesViewHolderFactory, which must implement Binder.
 */
package net.renvivex.android.bo.activity.ui.author

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

/**
 * Articles of an author: section, title and time of each.
 */
class ArticlesAdapter(articles: List<Article>) : GenericAdapter<Article>(articles) {
    /**
     * This is the same layout for every article, which gives a single view type.
     */
    override fun getLayoutId(position: Int, obj: Article): Int = R.layout.item_author_article

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder =
        AuthorArticlesViewHolderFactory.create(view, viewType)
}
