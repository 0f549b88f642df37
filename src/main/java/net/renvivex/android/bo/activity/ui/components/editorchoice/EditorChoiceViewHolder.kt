/*
 * Binds one article to an editor's choice card: its title, section name, a relative time from the
 * update date and a 16:9 image. It then makes the card open the article's detail screen, passing
 * the article's uuid.
 */
package net.renvivex.android.bo.activity.ui.components.editorchoice

import android.content.Intent
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.utils.getTimePeriod
import net.renvivex.android.bo.activity.utils.loadImageUrl

import org.joda.time.DateTime

class EditorChoiceViewHolder(view: View) : RecyclerView.ViewHolder(view), GenericAdapter.Binder<ArticleAndMultimedia> {

    private val imgEditorChoice: AppCompatImageView = view.findViewById(R.id.img_editor_choice)
    private val txtTitle: AppCompatTextView = view.findViewById(R.id.txt_title)
    private val txtSection: AppCompatTextView = view.findViewById(R.id.txt_section)
    private val txtTime: AppCompatTextView = view.findViewById(R.id.txt_time)

    override fun bind(data: ArticleAndMultimedia, onItemClickListener: View.OnClickListener) {
        // Tagging the view with its holder lets a listener that receives only the view find the
        // holder.
        itemView.tag = this
        itemView.setOnClickListener(onItemClickListener)

        txtTitle.text = data.article.title
        txtSection.text = data.mainSection?.section?.title

        // Joda turns the update date into epoch milliseconds, and getTimePeriod turns those into
        // the shown text. A null date would count as now.
        val timeStamp = DateTime(data.article.updatedDate).millis
        txtTime.text = timeStamp.getTimePeriod()

        if (data.images.isNotEmpty()) {
            // Only the first image is used. The path is the url of its first dimension whose ratio
            // equals the ratio_16x9 string, or null when none matches.
            val path = data.images[0].dimensions
                    .firstOrNull { it.ratio == itemView.context.getString(R.string.ratio_16x9) }
                    ?.url
            imgEditorChoice.loadImageUrl(itemView.context,
                    path,
                    itemView.context.resources.getDimensionPixelSize(R.dimen.editors_choice_image_width),
                    itemView.context.resources.getDimensionPixelSize(R.dimen.editors_choice_image_height),
                    R.drawable.placeholder_16x9_dark)
        } else {
            imgEditorChoice.loadImageUrl(itemView.context, null, R.drawable.placeholder_16x9_dark)
        }

        itemView.setOnClickListener { view ->
            val intent = Intent(view.context, ArticleDetailActivity::class.java)
            // The detail activity receives the article's uuid under the article_uuid extra key.
            intent.putExtra("article_uuid", data.article.uuid)
            view.context.startActivity(intent)
        }
    }
}
