/*
 * Builds the list rows for an article's sources. `create` wraps each inflated row in a
 * `SourcesViewHolder`, and `GenericAdapter` then calls `bind` with a `SourceAndImage` and the
 * adapter's item click listener. Binding fills an image card, a name and a text line, and hides
 * each part whose data is missing. The image and the name open `AuthorDetailActivity`, with the
 * source's details passed as extras.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.SourceAndImage
import net.renvivex.android.bo.activity.ui.author.AuthorDetailActivity
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.utils.loadImageUrl

object SourcesViewHolderFactory {
    private val viewPool = RecyclerView.RecycledViewPool()

    fun create(view: View, viewType: Int): RecyclerView.ViewHolder {
        return SourcesViewHolder(view)
    }

    class SourcesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        GenericAdapter.Binder<SourceAndImage> {
        /**
         * The row layout must contain these ids, or building the holder fails when a lookup
         * returns null into a non-null property.
         */
        val cardView: CardView = itemView.findViewById(R.id.card_view)
        val sourceImage: AppCompatImageView = itemView.findViewById(R.id.author_image)
        val sourceName: AppCompatTextView = itemView.findViewById(R.id.author_name)
        val sourceDescription: AppCompatTextView = itemView.findViewById(R.id.author_description)

        override fun bind(sourceAndImage: SourceAndImage, onItemClickListener: View.OnClickListener) {
            // Storing the holder in the tag lets code that only receives the clicked `itemView`
            // reach this holder.
            itemView.tag = this
            itemView.setOnClickListener(onItemClickListener)
            // The listener is built on each `bind`, so a recycled holder opens the author screen
            // for the item it shows now.
            val clickListener = View.OnClickListener { v ->
                v.context.startActivity(Intent(v.context, AuthorDetailActivity::class.java).apply {
                    putExtra("author_uuid", sourceAndImage.source.uuid)
                    putExtra(
                        "author_image",
                        sourceAndImage.imageAndDimensions?.dimensions?.firstOrNull { it.ratio == itemView.context.getString(R.string.ratio_1x1) }?.url
                    )
                    putExtra("author_name", sourceAndImage.source.name)
                    putExtra("author_bio", sourceAndImage.source.description)
                    // For a language string L and source name N this yields `/L/authors/N`.
                    putExtra("section_screen_name", "/" + itemView.context.resources.getString(R.string.app_lang) + "/authors/" + sourceAndImage.source.name)
                    putExtra("section_ga_section", "")
                    putExtra("section_ga_subsection", "")
                })
            }
            // The card is shown whenever a dimensions list exists, even with no 1x1 entry, and
            // then a null url goes to `loadImageUrl`.
            if (sourceAndImage.imageAndDimensions?.dimensions != null) {
                val sourceImageUrl = sourceAndImage.imageAndDimensions?.dimensions?.firstOrNull {
                    it.ratio == itemView.context.resources.getString(R.string.ratio_1x1)
                }?.url
                sourceImage.loadImageUrl(
                    itemView.context,
                    sourceImageUrl,
                    itemView.resources.getDimensionPixelSize(R.dimen.source_image_width),
                    itemView.resources.getDimensionPixelSize(R.dimen.source_image_height),
                    R.drawable.placeholder_1x1_dark
                )
                sourceImage.setOnClickListener(clickListener)
                // Visibility is set in both branches because holders are reused and would
                // otherwise keep a previous item's state.
                cardView.visibility = View.VISIBLE
            } else {
                cardView.visibility = View.GONE
            }

            if (sourceAndImage.source.name.isNotEmpty()) {
                sourceName.text = sourceAndImage.source.name
                sourceName.setOnClickListener(clickListener)
                sourceName.visibility = View.VISIBLE
            } else {
                sourceName.visibility = View.GONE
            }

            if (sourceAndImage.source.source.isNotEmpty()) {
                // This line shows `source.source`; `source.description` only travels to the detail
                // screen as `author_bio`.
                sourceDescription.text = sourceAndImage.source.source
                sourceDescription.visibility = View.VISIBLE
            } else {
                sourceDescription.visibility = View.GONE
            }
        }
    }
}
