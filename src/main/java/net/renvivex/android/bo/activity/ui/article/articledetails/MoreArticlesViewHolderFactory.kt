/*
 * Builds view holders for a list of other articles, each showing an image, the title and the main
 * section, and opening the article detail screen on tap. bind takes the article's first image and
 * looks among its urls for the one whose ratio equals the ratio_16x9 string resource. It passes
 * that url, or null, to the image component.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import android.content.Intent
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.components.ImageComponentWithoutCaption

object MoreArticlesViewHolderFactory {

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

        val imageComponent: ImageComponentWithoutCaption =
            itemView.findViewById(R.id.image_component)

        val title: AppCompatTextView =
            itemView.findViewById(R.id.article_title)
        val section: AppCompatTextView =
            itemView.findViewById(R.id.article_section)

        override fun bind(article: Article, onItemClickListener: View.OnClickListener) {
            itemView.tag = this
            itemView.setOnClickListener(onItemClickListener)
            val image =
                article.images.takeIf { !article.images.isNullOrEmpty() }?.get(0)
            image?.apply {
                // Ratios are compared by string equality with the resource value. When no url
                // matches, or imageUrls is null, url is null and setImage(null) is called.
                val url = imageUrls?.firstOrNull {
                    it.ratio == itemView.context.resources.getString(
                        R.string.ratio_16x9
                    )
                }?.url
                imageComponent.setImage(url)
            } ?: imageComponent.setImage(null)
            title.text = article.title
            // mainSection may be null, and setting null leaves the section text empty.
            section.text = article.mainSection?.title
            // A tap starts ArticleDetailActivity with the article's uuid under the "article_uuid"
            // extra.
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
