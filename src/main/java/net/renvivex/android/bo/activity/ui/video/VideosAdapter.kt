/*
 * Lists Article items through GenericAdapter. Each row comes from item_episode and is bound by an
 * EpisodeViewHolder constructed from the view.
 */
package net.renvivex.android.bo.activity.ui.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.components.vod.EpisodeViewHolder

/**
 * Grid of video articles: banner, title and duration; a tap opens VideoDetailActivity.
 */
class VideosAdapter : GenericAdapter<Article>() {

    override fun getLayoutId(position: Int, obj: Article): Int {
        return R.layout.item_episode
    }

    /**
     * viewType plays no part, since every position maps to the same layout.
     */
    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        return EpisodeViewHolder(view)
    }
}
