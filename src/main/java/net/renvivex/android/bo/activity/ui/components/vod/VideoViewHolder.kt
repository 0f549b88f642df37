/*
 * Binds one video item row for the shared generic adapter: a banner picked from the item's image
 * sizes, and the video title. It also wires the row's click behaviour. If the item has a video,
 * the adapter's listener is replaced by one that opens VideoDetailActivity, passing the video and
 * article data as intent extras. Otherwise the adapter's listener stays.
 */
package net.renvivex.android.bo.activity.ui.components.vod

import android.content.Intent
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.commons.data.model.Dimension
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.video.VideoDetailActivity
import net.renvivex.android.bo.activity.utils.loadImageUrl

class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    GenericAdapter.Binder<ArticleAndMultimedia> {

    private val videoBanner: AppCompatImageView = itemView.findViewById(R.id.video_banner)
    private val videoTitle: AppCompatTextView = itemView.findViewById(R.id.video_title)

    override fun bind(
        articleAndMultimedia: ArticleAndMultimedia, onItemClickListener: View.OnClickListener
    ) {
        // The holder is stored as the view's tag so a click listener that gets only the view can
        // recover this holder.
        itemView.tag = this@VideoViewHolder

        // This listener stays in effect only when the item has no video. Otherwise it is
        // overwritten below.
        itemView.setOnClickListener(onItemClickListener)


        // Image binding
        if (articleAndMultimedia.images.isNotEmpty()) {
            // Only the first image is used, and only its dimension whose ratio equals the 3x4
            // ratio string. If no dimension matches, a null URL is passed along with the 3x4
            // placeholder.
            videoBanner.loadImageUrl(
                itemView.context,
                articleAndMultimedia.images?.get(0)?.dimensions?.firstOrNull { dimension: Dimension ->
                    dimension.ratio == itemView.resources.getString(
                        R.string.ratio_3x4
                    )
                }
                    ?.url,
                R.drawable.placeholder_3x4_dark
            )
        } else {
            // With no images, a null URL and the same placeholder are passed.
            videoBanner.loadImageUrl(itemView.context, null, R.drawable.placeholder_3x4_dark)
        }

        // A missing video sets the title to null.
        videoTitle.text = articleAndMultimedia.video?.title

        if (articleAndMultimedia.video != null) {
            // This replaces the adapter's listener, so rows with a video always open the detail
            // screen.
            itemView.setOnClickListener {
                val intent = Intent(
                    it.context, VideoDetailActivity::class.java
                )

                // The extras are read by key, so these string keys must match what
                // VideoDetailActivity expects.
                intent.putExtra("video_url", articleAndMultimedia.video?.url)

                intent.putExtra("screen_name", articleAndMultimedia.article.screenName)
                intent.putExtra("section", articleAndMultimedia.article.gaSection)
                intent.putExtra("sub_section", articleAndMultimedia.article.gaSubSection)
                intent.putExtra("article_id", articleAndMultimedia.article.uuid)
                intent.putExtra("article_url", articleAndMultimedia.article.canonicalUrl)
                intent.putExtra("content_type", articleAndMultimedia.article?.type)
                intent.putExtra("article_pub_date", articleAndMultimedia.article.publishedDate)
                intent.putExtra("video_title", articleAndMultimedia.video?.title)
                // is_vod is always true for rows opened from this list.
                intent.putExtra("is_vod", true)

                // The activity is started from the clicked view's context.
                it.context.startActivity(intent)
            }
        }
    }
}
