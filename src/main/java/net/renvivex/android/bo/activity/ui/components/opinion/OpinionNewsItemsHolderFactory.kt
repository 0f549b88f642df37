/*
 * Builds the row holder for opinion news items, which shows the article title plus the first
 * source's name and image. The title opens ArticleDetailActivity. The author name and image open
 * AuthorDetailActivity, but only when a source exists. Unlike the listing holder, the author image
 * is always loaded, falling back to the dark 1x1 placeholder when there is no source or no
 * imageAndDimensions. Views are looked up once per holder, and bind resets listeners for recycled
 * rows.
 */
package net.renvivex.android.bo.activity.ui.components.opinion

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.author.AuthorDetailActivity
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.utils.loadImageUrl

object OpinionNewsItemsHolderFactory {

    /**
     * viewType is not consulted, so every row uses this holder.
     */
    fun create(view: View, viewType: Int): RecyclerView.ViewHolder = OpinionNewsItemViewHolder(view)

    class OpinionNewsItemViewHolder(view: View) : RecyclerView.ViewHolder(view), GenericAdapter.Binder<ArticleAndMultimedia> {
        private val imgAuthor: AppCompatImageView = view.findViewById(R.id.img_author)
        private val txtAuthorTitle: AppCompatTextView = view.findViewById(R.id.txt_author_title)
        private val txtAuthorName: AppCompatTextView = view.findViewById(R.id.txt_author_name)

        override fun bind(data: ArticleAndMultimedia, onItemClickListener: View.OnClickListener) {
            // Stores the holder on the row view so the shared row listener can read it from the
            // clicked view.
            itemView.tag = this
            itemView.setOnClickListener(onItemClickListener)
            // This listener is built on every bind, even with no sources. It reads sources[0] only
            // when clicked, and it is attached only in the branch where sources is non-empty.
            val sourceClickListener = View.OnClickListener {
                val intent = Intent(it.context, AuthorDetailActivity::class.java)
                intent.putExtra("author_uuid", data.sources[0].source.uuid)
                intent.putExtra(
                    "author_image",
                    data.sources[0].imageAndDimensions?.dimensions?.firstOrNull { it.ratio == itemView.context.getString(R.string.ratio_1x1) }?.url
                )
                intent.putExtra("author_name", data.sources[0].source.name)
                intent.putExtra("author_bio", data.sources[0].source.description)
                // The screen name joins app_lang and the source name, for example
                // "/xx/authors/Name".
                intent.putExtra("section_screen_name", "/" + itemView.context.resources.getString(R.string.app_lang) + "/authors/" + data.sources[0].source.name)
                intent.putExtra("section_ga_section", data.article.gaSection)
                intent.putExtra("section_ga_subsection", data.article.gaSubSection)
                it.context.startActivity(intent)
            }
            txtAuthorTitle.text = data.article.title
            // Tapping the title opens the article by uuid, separately from the row listener.
            txtAuthorTitle.setOnClickListener {
                val intent = Intent(it.context, ArticleDetailActivity::class.java)
                intent.putExtra("article_uuid", data.article.uuid)
                it.context.startActivity(intent)
            }
            if (data.sources.isNotEmpty()) {
                txtAuthorName.text = data.sources[0].source.name
                txtAuthorName.setOnClickListener(sourceClickListener)
                if (data.sources[0].imageAndDimensions != null) {
                    // The URL can still be null here if no dimension has the 1x1 ratio, so a
                    // placeholder is also passed. The image size comes from the source_image
                    // dimensions.
                    imgAuthor.loadImageUrl(
                        itemView.context,
                        data.sources[0].imageAndDimensions?.dimensions?.firstOrNull { it.ratio == itemView.context.getString(R.string.ratio_1x1) }?.url,
                        itemView.resources.getDimensionPixelSize(R.dimen.source_image_width),
                        itemView.resources.getDimensionPixelSize(R.dimen.source_image_height),
                        R.drawable.placeholder_1x1_dark
                    )
                } else {
                    // Without imageAndDimensions, the shorter loadImageUrl form is used with no
                    // URL, the placeholder, and no explicit size.
                    imgAuthor.loadImageUrl(itemView.context, null, R.drawable.placeholder_1x1_dark)
                }
                imgAuthor.setOnClickListener(sourceClickListener)
            } else {
                // With no source, the name and both listeners are cleared and the placeholder is
                // loaded, so a recycled row keeps nothing from the previous author.
                txtAuthorName.text = null
                txtAuthorName.setOnClickListener(null)
                imgAuthor.loadImageUrl(itemView.context, null, R.drawable.placeholder_1x1_dark)
                imgAuthor.setOnClickListener(null)
            }
        }
    }
}
