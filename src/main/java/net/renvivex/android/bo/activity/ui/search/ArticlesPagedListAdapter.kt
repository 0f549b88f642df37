/*
 * Binds articles into vertical cards that show a square thumbnail, the title and the main section
 * title, and opens the article detail screen when a card is tapped. Rows are read by position from
 * the articles list given to the constructor, and the row count comes from the same list.
 */
package net.renvivex.android.bo.activity.ui.search

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.Dimension
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.commons.utils.getWebpUrl

class ArticlesPagedListAdapter(val articles: List<Article>, val context: Context) :
    PagedListAdapter<Article, ArticlesPagedListAdapter.ArticlesViewHolder>(
        object :
            DiffUtil.ItemCallback<Article>() {
            /**
             * Two items are the same entry when their uuids match, even if their other fields
             * differ.
             */
            override fun areItemsTheSame(oldItem: Article, newItem: Article): Boolean {
                return oldItem.uuid == newItem.uuid
            }

            /**
             * Contents are compared with Article's equals.
             */
            override fun areContentsTheSame(oldItem: Article, newItem: Article): Boolean {
                return oldItem == newItem
            }
        }
    ) {
    class ArticlesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: AppCompatImageView = itemView.findViewById(R.id.article_image)
        val title: AppCompatTextView = itemView.findViewById(R.id.article_title)
        val section: AppCompatTextView = itemView.findViewById(R.id.article_section)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticlesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_article_vertical_card, parent, false)
        return ArticlesViewHolder(view)
    }

    override fun onBindViewHolder(holder: ArticlesViewHolder, position: Int) {
        val article: Article? = articles[position]
        // Only the first image's url list is used. When images is null or empty, image stays null
        // and no load is started.
        val image: List<Dimension>? = if (article?.images.isNullOrEmpty()) null else article?.images?.get(
            0
        )?.imageUrls
        // Holders are recycled, so the pending request and the old picture are cleared first.
        // Otherwise a slow load for an earlier row could appear in this one.
        Picasso.get().cancelRequest(holder.image)
        holder.image.setImageDrawable(null)
        image?.let { imageUrls ->
            Picasso
                .get()
                .load(
                    imageUrls.find { it.ratio == holder.itemView.context.resources.getString(R.string.ratio_1x1) }?.url?.getWebpUrl()
                )
                .into(holder.image)
        }
        holder.title.text = article?.title
        holder.section.text = article?.mainSection?.title
        // Only the uuid is passed to the detail screen, under the "article_uuid" extra.
        holder.itemView.setOnClickListener { view ->
            val intent = Intent(view.context, ArticleDetailActivity::class.java)
            intent.putExtra("article_uuid", article?.uuid)
            view.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return articles.size
    }
}
