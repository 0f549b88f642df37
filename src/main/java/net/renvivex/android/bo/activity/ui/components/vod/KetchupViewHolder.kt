/*
 * Binds one ArticleAndMultimedia into a video row: a 16:9 banner sized from the large listing
 * dimensions, the article title and a duration that is always visible. Like EpisodeViewHolder, it
 * first attaches the adapter's listener. Only when a video is present is that listener replaced
 * with one that opens VideoDetailActivity carrying the article's tracking fields. Here the video
 * title extra comes from the video rather than from the article.
 */
package net.renvivex.android.bo.activity.ui.components.vod

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.video.VideoDetailActivity
import net.renvivex.android.bo.activity.utils.getDoubleDigit
import net.renvivex.android.bo.activity.utils.loadImageUrl
import org.joda.time.Duration

class KetchupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), GenericAdapter.Binder<ArticleAndMultimedia> {

    private val videoBanner: AppCompatImageView = itemView.findViewById(R.id.video_banner)
    private val videoTitle: AppCompatTextView = itemView.findViewById(R.id.video_title)
    private val videoDuration: AppCompatTextView = itemView.findViewById(R.id.video_duration)

    override fun bind(articleAndMultimedia: ArticleAndMultimedia, onItemClickListener: View.OnClickListener) {
        itemView.tag = this
        // This is set on each bind, so a recycled row whose previous item had a video stops
        // launching that video when the new item has none.
        itemView.setOnClickListener(onItemClickListener)

        // getOrNull(0) yields null for an empty or absent image list. The first 16:9 dimension
        // wins, and no match leaves url null.
        val url = articleAndMultimedia.images?.getOrNull(0)?.dimensions?.find {
            it.ratio == itemView.resources.getString(R.string.ratio_16x9)
        }?.url

        // Width and height are the large listing dimension resources converted to pixel sizes.
        videoBanner.loadImageUrl(
            itemView.context,
            url,
            itemView.context.resources.getDimensionPixelSize(R.dimen.large_listing_image_width),
            itemView.context.resources.getDimensionPixelSize(R.dimen.large_listing_image_height),
            R.drawable.placeholder_16x9_dark)

        videoTitle.text = articleAndMultimedia.article.title

        // Seconds are scaled to milliseconds; a null video or null duration passes null.
        val duration = Duration(articleAndMultimedia.video?.duration?.times(1000))
        // Unlike the episode row, this label is never hidden. For 45 s the minutes are 0, so the
        // text is 0, a colon, and getDoubleDigit of 45; for 125 s the parts are 2 and 5.
        videoDuration.text = "${duration.standardMinutes}:${(duration.standardSeconds - (duration.standardMinutes*60)).toInt().getDoubleDigit()}"

        if(articleAndMultimedia.video != null) {
            itemView.setOnClickListener {
                it.context.startActivity(Intent(
                        it.context, VideoDetailActivity::class.java).apply {
                    putExtra("video_url", articleAndMultimedia.video?.url)
                    putExtra("screen_name", articleAndMultimedia.article.screenName)
                    putExtra("section", articleAndMultimedia.article.gaSection)
                    putExtra("sub_section", articleAndMultimedia.article.gaSubSection)
                    putExtra("article_id", articleAndMultimedia.article.uuid)
                    putExtra("article_pub_date", articleAndMultimedia.article.publishedDate)
                    putExtra("article_url", articleAndMultimedia.article.canonicalUrl)
                    putExtra("content_type", articleAndMultimedia.article.type)
                    putExtra("video_title", articleAndMultimedia.video?.title)
                    putExtra("is_vod", true)
                })
            }
        }
    }
}
