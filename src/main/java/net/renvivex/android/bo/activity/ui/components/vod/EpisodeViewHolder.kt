/*
 * Binds one Article into a row holding a banner, a title and a duration label, and wires the row's
 * tap. The adapter's listener is attached first. When the article carries a video, that listener
 * is swapped for one that opens VideoDetailActivity with the article's link and tracking fields as
 * extras. The duration label is shown only for videos of at least one minute.
 */
package net.renvivex.android.bo.activity.ui.components.vod

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.video.VideoDetailActivity
import net.renvivex.android.bo.activity.utils.getDoubleDigit
import net.renvivex.android.bo.activity.utils.loadImageUrl
import org.joda.time.Duration

class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), GenericAdapter.Binder<Article> {

    private val videoBanner: AppCompatImageView = itemView.findViewById(R.id.video_banner)
    private val videoTitle: AppCompatTextView = itemView.findViewById(R.id.video_title)
    private val videoDuration: AppCompatTextView = itemView.findViewById(R.id.video_duration)

    override fun bind(article: Article, onItemClickListener: View.OnClickListener) {
        // Tags the row with this holder, so code that is handed the clicked view can reach the
        // holder through it.
        itemView.tag = this
        // This is set on every bind because holders are recycled; otherwise a row whose previous
        // item had a video would keep opening that video.
        itemView.setOnClickListener(onItemClickListener)

        // The banner is always loaded; the first image's 16:9 rendition is used, and url is null
        // if there is no image or none matches.
        val url = article.images?.run {
            if(size > 0) {
                this[0]?.imageUrls?.find {it.ratio == itemView.resources.getString(R.string.ratio_16x9)}?.url
            } else null
        }
        videoBanner.loadImageUrl(itemView.context, url, R.drawable.placeholder_16x9_dark)

        videoTitle.text = article.title

        // The duration is read as seconds and scaled to milliseconds; a null video or null
        // duration passes a null argument.
        val duration = Duration(article.video?.duration?.times(1000))
        // Clips under 60 seconds give zero minutes and hide the label. For 125 s, standardMinutes
        // is 2 and standardSeconds is 125, so the text is 2, a colon, then 125 - 120 = 5 through
        // getDoubleDigit.
        if(duration.standardMinutes > 0 && duration.standardSeconds > 0) {
            videoDuration.visibility = View.VISIBLE
            videoDuration.text = "${duration.standardMinutes}:${(duration.standardSeconds - (duration.standardMinutes*60)).toInt().getDoubleDigit()}"
        } else {
            videoDuration.visibility = View.GONE
        }

        if(article.video != null) {
            itemView.setOnClickListener {
                it.context.startActivity(Intent(it.context, VideoDetailActivity::class.java).apply {
                    putExtra("video_url", article.video?.url)
                    putExtra("screen_name", article.screenName)
                    putExtra("section", article.gaSection)
                    putExtra("sub_section", article.gaSubSection)
                    putExtra("article_id", article.uuid)
                    putExtra("article_pub_date", article.publishedDate)
                    putExtra("article_url", article.canonicalUrl)
                    putExtra("video_title", article.title)
                    putExtra("content_type", article.type)
                    putExtra("is_vod", true)
                })
            }
        }
    }
}
