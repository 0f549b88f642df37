/*
 * Builds the view holders for the rows of the opinion article list. Each holder looks up its card,
 * author image, author name and description views once, when it is created. On bind it fills them
 * from the first source of the item and from the article title. It also sets click listeners: the
 * name and the image open the author detail screen, and the description and the card open the
 * article detail screen. RecyclerView reuses holders, so the branch with no sources clears the
 * text, the image and every listener, and nothing from an earlier row is left behind.
 */
package net.renvivex.android.bo.activity.ui.components.opinion

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.author.AuthorDetailActivity
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.utils.loadImageUrl

internal object OpinionItemsHolderFactory {

    class OpinionItemViewHolder(view: View) : RecyclerView.ViewHolder(view),
        GenericAdapter.Binder<ArticleAndMultimedia> {

        /**
         * These ids must exist in item_opinion. If findViewById returns null, assigning it to
         * these non-null types makes the holder's construction fail.
         */
        private var cardOutline: CardView = view.findViewById(R.id.card_outline)
        private var sourceImage: AppCompatImageView = view.findViewById(R.id.author_image)
        private var sourceName: AppCompatTextView = view.findViewById(R.id.author_name)
        private var sourceDescription: AppCompatTextView = view.findViewById(R.id.author_description)


        override fun bind(articleAndMultimedia: ArticleAndMultimedia, onItemClickListener: View.OnClickListener) {

            with(itemView) {
                // The row view carries its holder as its tag. The listener passed in by the
                // adapter is set on the whole row.
                tag = this@OpinionItemViewHolder

                setOnClickListener(onItemClickListener)

                // Only the first source is used. With no sources, the author views are cleared and
                // their listeners removed.
                if (articleAndMultimedia.sources.isNotEmpty()) {
                    sourceName.text = articleAndMultimedia.sources[0].source.name
                    // A click on the author name opens the author screen. The extras are the
                    // source's uuid, name and description, the 1x1 image URL, analytics section
                    // values taken from the article, and a screen name.
                    sourceName.setOnClickListener {

                        val intentAuthor = Intent(it.context, AuthorDetailActivity::class.java)
                        intentAuthor.putExtra("author_uuid", articleAndMultimedia.sources[0].source.uuid)
                        intentAuthor.putExtra(
                            "author_image",
                            if (articleAndMultimedia.sources[0].imageAndDimensions != null)
                                articleAndMultimedia.sources[0].imageAndDimensions?.dimensions?.firstOrNull { it.ratio == itemView.context.getString(R.string.ratio_1x1) }?.url
                            else null
                        )
                        intentAuthor.putExtra("author_name", articleAndMultimedia.sources[0].source.name)
                        intentAuthor.putExtra("author_bio", articleAndMultimedia.sources[0].source.description)

                        // The screen name joins the app_lang string and the source name. For
                        // example, "en" and "Name" give "/en/authors/Name".
                        intentAuthor.putExtra("section_screen_name", "/" + itemView.context.resources.getString(R.string.app_lang) + "/authors/" + articleAndMultimedia.sources[0].source.name)
                        intentAuthor.putExtra("section_ga_section", articleAndMultimedia.article.gaSection)
                        intentAuthor.putExtra("section_ga_subsection", articleAndMultimedia.article.gaSubSection)

                        it.context.startActivity(intentAuthor)

                    }
                    // There are three outcomes. With no image info, the placeholder is shown. With
                    // a 1x1 URL that is neither null nor empty, that image loads at the
                    // author_component size. In every other case, the placeholder is shown.
                    if (articleAndMultimedia.sources[0].imageAndDimensions != null) {
                        // The image loads only for a non-empty 1x1 URL. Otherwise the image view
                        // is reset to the placeholder.
                        if (!articleAndMultimedia.sources[0].imageAndDimensions?.dimensions?.firstOrNull { it.ratio == itemView.context.getString(R.string.ratio_1x1) }?.url.isNullOrEmpty()) {
                            // The same 1x1 lookup as the check above is repeated here to get the
                            // URL that is passed on.
                            val image =
                                articleAndMultimedia.sources[0].imageAndDimensions?.dimensions?.firstOrNull { it.ratio == itemView.context.getString(R.string.ratio_1x1) }?.url
                            sourceImage.loadImageUrl(
                                itemView.context, image,
                                itemView.resources.getDimensionPixelSize(R.dimen.author_component_image_width),
                                itemView.resources.getDimensionPixelSize(R.dimen.author_component_image_height),
                                R.drawable.placeholder_1x1_dark
                            )
                        } else {
                            // This overload takes no width or height. It is called with a null URL
                            // and the placeholder, which resets a reused image view.
                            sourceImage.loadImageUrl(itemView.context, null, R.drawable.placeholder_1x1_dark)
                        }
                    } else {
                        sourceImage.loadImageUrl(itemView.context, null, R.drawable.placeholder_1x1_dark)
                    }
                    // The image click sends the same author extras as the name click, so both
                    // views lead to the same author screen.
                    sourceImage.setOnClickListener {
                        val intentAuthor = Intent(it.context, AuthorDetailActivity::class.java)
                        intentAuthor.putExtra("author_uuid", articleAndMultimedia.sources[0].source.uuid)
                        intentAuthor.putExtra(
                            "author_image",
                            if (articleAndMultimedia.sources[0].imageAndDimensions != null)
                                articleAndMultimedia.sources[0].imageAndDimensions?.dimensions?.firstOrNull { it.ratio == itemView.context.getString(R.string.ratio_1x1) }?.url
                            else null
                        )
                        intentAuthor.putExtra("author_name", articleAndMultimedia.sources[0].source.name)
                        intentAuthor.putExtra("author_bio", articleAndMultimedia.sources[0].source.description)

                        intentAuthor.putExtra("section_screen_name", "/" + itemView.context.resources.getString(R.string.app_lang) + "/authors/" + articleAndMultimedia.sources[0].source.name)
                        intentAuthor.putExtra("section_ga_section", articleAndMultimedia.article.gaSection)
                        intentAuthor.putExtra("section_ga_subsection", articleAndMultimedia.article.gaSubSection)

                        it.context.startActivity(intentAuthor)
                    }
                    // The description view shows the article's title, not the source's
                    // description. A click on it opens the article detail screen by uuid.
                    sourceDescription.text = articleAndMultimedia.article.title
                    sourceDescription.setOnClickListener {
                        val intent = Intent(it.context, ArticleDetailActivity::class.java)
                        intent.putExtra("article_uuid", articleAndMultimedia.article.uuid)
                        it.context.startActivity(intent)
                    }

                    // A click on the card opens the same article screen as a click on the
                    // description.
                    cardOutline.setOnClickListener {
                        val intent = Intent(it.context, ArticleDetailActivity::class.java)
                        intent.putExtra("article_uuid", articleAndMultimedia.article.uuid)
                        it.context.startActivity(intent)
                    }

                } else {
                    sourceName.text = null
                    sourceName.setOnClickListener(null)
                    sourceImage.loadImageUrl(itemView.context, null, R.drawable.placeholder_1x1_dark)
                    sourceImage.setOnClickListener(null)
                    // Even without a source, the article title is still shown, but nothing is
                    // clickable apart from the row listener set above.
                    sourceDescription.text = articleAndMultimedia.article.title
                    sourceDescription.setOnClickListener(null)
                    cardOutline.setOnClickListener(null)
                }
            }

        }
    }

    /**
     * viewType is ignored, so every row gets an OpinionItemViewHolder.
     */
    fun create(view: View, viewType: Int): RecyclerView.ViewHolder = OpinionItemViewHolder(view)
}
