/*
 * Shows a section's articles using the search screen's row layout and holder factory. The adapter
 * starts with an empty list, so it shows no rows until items are given.
 */
package net.renvivex.android.bo.activity.ui.article.listing

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.search.SearchArticlesViewHolderFactory

/**
 * Articles of a section, one card each; the list is set with setListItems.
 */
class ArticlesAdapter : GenericAdapter<Article>() {
    /**
     * Every article uses the same layout, so all rows share one view type.
     */
    override fun getLayoutId(position: Int, obj: Article): Int = R.layout.item_search_article

    /**
     * The factory receives the inflated item_search_article row and that same id as viewType.
     */
    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder =
        SearchArticlesViewHolderFactory.create(view, viewType)
}
