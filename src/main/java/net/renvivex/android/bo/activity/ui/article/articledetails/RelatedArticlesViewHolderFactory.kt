/*
 * Builds view holders for related articles. Each shows an image loaded through loadImageUrl, the
 * title and the main section, and opens the article detail screen on tap. bind takes the url of
 * the first image whose ratio equals the ratio_1x1 string resource and loads it at the
 * related-article width and height, with placeholder_1x1_dark as the fallback. When there is no
 * usable image, it loads null with that placeholder.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import android.content.Intent
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.utils.loadImageUrl

object RelatedArticlesViewHolderFactory {

    private val viewPool = RecyclerView.RecycledViewPool()

    fun create(
        view: View,
        viewType: Int
    ) : RecyclerView.ViewHolder {
        return ArticlesViewHolder(
            view
        )
    }

    class ArticlesViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        GenericAdapter.Binder<Article> {

        val image: AppCompatImageView =
            itemView.findViewById(R.id.article_image)
        val title: AppCompatTextView =
            itemView.findViewById(R.id.article_title)
        val section: AppCompatTextView =
            itemView.findViewById(R.id.article_section)

        override fun bind(article: Article, onItemClickListener: View.OnClickListener) {
            // The tag lets code that holds only the clicked view reach this holder.
            itemView.tag = this
            itemView.setOnClickListener(onItemClickListener)
            val images = article.images
            // With no images, or no url list on the first image, the placeholder is shown.
            if (!images.isNullOrEmpty() && article.images?.get(0)?.imageUrls != null) {
                // firstOrNull gives null when no url has the ratio_1x1 value, so loadImageUrl then
                // gets a null url along with the placeholder.
                val imageUrl = article.images?.get(0)?.imageUrls?.firstOrNull { it.ratio == itemView.context.resources.getString(
                    R.string.ratio_1x1
                ) }?.url
                // getDimensionPixelSize turns the dimension resources into whole pixel sizes for
                // the device's density before they are passed as width and height.
                image.loadImageUrl(
                    itemView.context,
                    imageUrl,
                    itemView.resources.getDimensionPixelSize(R.dimen.related_article_image_width),
                    itemView.resources.getDimensionPixelSize(R.dimen.related_article_image_height),
                    R.drawable.placeholder_1x1_dark
                )
            } else {
                // This overload gets no size, only the null url and the same placeholder.
                image.loadImageUrl(itemView.context, null, R.drawable.placeholder_1x1_dark)
            }
            title.text = article.title
            section.text = article.mainSection?.title
            // A tap starts ArticleDetailActivity with the article's uuid under "article_uuid", the
            // same extra the more-articles rows use.
            itemView.setOnClickListener {
                val intent = Intent(
                    it.context,
                    ArticleDetailActivity::class.java
                ).also { intent -> intent.apply { putExtra("article_uuid", article.uuid) } }
                it.context.startActivity(intent)
            }
        }

    }
}
