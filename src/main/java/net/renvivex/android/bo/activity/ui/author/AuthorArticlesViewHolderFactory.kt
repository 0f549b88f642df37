/*
 * Builds the row holders for an author's article list. The factory gives every view to
 * AuthorItemViewHolder, which fills in the title, section and date from an Article. On a tap it
 * calls the adapter's listener first and then opens ArticleDetailActivity with the article's uuid.
 */
package net.renvivex.android.bo.activity.ui.author

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.utils.getTimePeriod
import org.joda.time.DateTime

object AuthorArticlesViewHolderFactory {

    /**
     * viewType is ignored, so every row gets the same holder.
     */
    fun create(view: View, viewType: Int): RecyclerView.ViewHolder {
        return AuthorItemViewHolder(view)
    }

    class AuthorItemViewHolder(view: View) : RecyclerView.ViewHolder(view),
        GenericAdapter.Binder<Article> {

        private var articleTitle: AppCompatTextView = view.findViewById(R.id.article_title)
        private var articleSection: AppCompatTextView = view.findViewById(R.id.article_section)
        private var articleDate: AppCompatTextView = view.findViewById(R.id.article_date)

        override fun bind(article: Article, onItemClickListener: View.OnClickListener) {
            // Tagging the view with this holder lets a listener that receives only the View reach
            // the holder.
            itemView.tag = this
            // The listener set below replaces this one, but it still forwards each click to it.
            itemView.setOnClickListener(onItemClickListener)

            articleTitle.text = article.title
            // A missing main section sets the text to null.
            articleSection.text = article.mainSection?.title
            // Joda DateTime turns updatedDate into epoch millis, and getTimePeriod formats those
            // millis for display.
            articleDate.text = DateTime(article.updatedDate).millis.getTimePeriod()

            // Opens the article details screen for the tapped item
            itemView.setOnClickListener {
                onItemClickListener.onClick(it)
                val intent = Intent(it.context, ArticleDetailActivity::class.java)
                intent.putExtra("article_uuid", article.uuid)
                it.context.startActivity(intent)
            }
        }

    }

}
