/*
 * Builds and fills the rows of article search results. create ignores viewType, so every row uses
 * ArticlesViewHolder. bind shows the article's relative update time, a 16:9 image with a video
 * play icon when needed, the title, and the main section title in the theme colour for the current
 * light or night mode. The listener that finally stays on the row opens the article's detail
 * screen.
 */
package net.renvivex.android.bo.activity.ui.search

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.components.ImageComponentWithoutCaption
import net.renvivex.android.bo.activity.utils.getRGBColor
import net.renvivex.android.bo.activity.utils.getTimePeriod
import org.joda.time.DateTime

object SearchArticlesViewHolderFactory {

    fun create(view: View, viewType: Int): RecyclerView.ViewHolder {
        return ArticlesViewHolder(view)
    }

    class ArticlesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), GenericAdapter.Binder<Article> {
        val time: AppCompatTextView = itemView.findViewById(R.id.updated_date)
        val image: ImageComponentWithoutCaption = itemView.findViewById(R.id.image_component)
        val title: AppCompatTextView = itemView.findViewById(R.id.article_title)
        val section: AppCompatTextView = itemView.findViewById(R.id.article_section)

        override fun bind(data: Article, onItemClickListener: View.OnClickListener) {
            // The view's tag holds this holder, so code that only has the clicked view can reach
            // it.
            itemView.tag = this
            itemView.setOnClickListener(onItemClickListener)

            // Set Time
            time.text = DateTime(data.updatedDate).millis.getTimePeriod()

            val mode = itemView.context.resources.configuration.uiMode
            // Check image is there or not
            if (data.images != null && data.images?.isNotEmpty() == true && data.images?.get(0)!!.imageUrls != null) {
                // Pick the 16:9 image url
                val imgUrl = data.images!![0].imageUrls?.firstOrNull {
                    it.ratio == itemView.context.resources.getString(R.string.ratio_16x9)
                }?.url
                image.setImage(imgUrl)

                /* Check if the Article has video or not */
                if (data.video?.url.isNullOrEmpty()) {
                    image.setShowVideoPlayIcon(false)
                } else {
                    image.setShowVideoPlayIcon(true)
                }
            } else {
                image.setImage(null)
                image.setShowVideoPlayIcon(false)
            }

            // Add title
            title.text = data.title

            // Masking uiMode leaves just the night bits. Only UI_MODE_NIGHT_YES selects night
            // themes, so an undefined mode falls back to light.
            val theme = when (mode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    data.mainSection?.themes?.night
                }
                else -> {
                    data.mainSection?.themes?.light

                }
            }
            // Add section
            section.text = data.mainSection?.title

            /* Change color for section title */
            val color = theme?.section?.let { it.getRGBColor() }
            // The colour is read as red, green and blue at indices 0 to 2. With no theme or
            // section colour, the text colour is not touched.
            color?.let { section.setTextColor(Color.rgb(it[0], it[1], it[2])) }

            // This replaces the listener set at the start of bind, so a tap starts
            // ArticleDetailActivity with the article uuid.
            itemView.setOnClickListener {
                val context = it.context
                val intent = Intent(context, ArticleDetailActivity::class.java)
                intent.putExtra("article_uuid", data.uuid)
                context.startActivity(intent)
            }
        }
    }
}
