/*
 * Builds the row holder for the first opinion listing and binds one ArticleAndMultimedia into it.
 * Tapping the title or the author image card opens ArticleDetailActivity with the article uuid.
 * Tapping the author name or the author image opens AuthorDetailActivity with the first source's
 * details. Only the first image and the first source are used. The holder looks up its views once,
 * and bind sets or clears every view and listener it touches, because holders are recycled between
 * rows.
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
import net.renvivex.android.bo.activity.ui.components.ImageComponentWithoutCaption
import net.renvivex.android.bo.activity.utils.loadImageUrl

object OpinionListing1HolderFactory {

    /**
     * viewType is not consulted, so every row gets the same holder.
     */
    fun create(view: View, viewType: Int): RecyclerView.ViewHolder = OpinionListing1ViewHolder(view)

    class OpinionListing1ViewHolder(view: View) : RecyclerView.ViewHolder(view), GenericAdapter.Binder<ArticleAndMultimedia> {
        private val imageComponent: ImageComponentWithoutCaption = view.findViewById(R.id.image_component)
        private val txtTitle: AppCompatTextView = view.findViewById(R.id.txt_title)
        private val imgAuthor: AppCompatImageView = view.findViewById(R.id.img_author)
        private val cardView: CardView = view.findViewById(R.id.card_view)
        private val txtAuthorName: AppCompatTextView = view.findViewById(R.id.txt_author_name)

        override fun bind(data: ArticleAndMultimedia, onItemClickListener: View.OnClickListener) {
            // Stores the holder on the row view, where the shared onItemClickListener can read it
            // back from the clicked view.
            itemView.tag = this
            itemView.setOnClickListener(onItemClickListener)
            txtTitle.text = data.article.title
            // The title has its own click target, separate from the row listener, and passes only
            // the article uuid under "article_uuid".
            txtTitle.setOnClickListener {
                val intent = Intent(it.context, ArticleDetailActivity::class.java)
                intent.putExtra("article_uuid", data.article.uuid)
                it.context.startActivity(intent)
            }
            // When there are no images, the image component is set to GONE so it takes no space.
            // This also stops a recycled row from keeping the previous row's picture.
            if (data.images.isNotEmpty()) {
                imageComponent.visibility = View.VISIBLE
                imageComponent.setImage(data.images[0].image.url)
            } else {
                imageComponent.visibility = View.GONE
            }
            if (data.sources.isNotEmpty()) {
                // The listener is built inside bind so that it captures this bind's data. It is
                // only created when at least one source exists, so sources[0] is safe here.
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
                txtAuthorName.text = data.sources[0].source.name
                txtAuthorName.setOnClickListener(sourceClickListener)
                if (data.sources[0].imageAndDimensions != null) {
                    // The card is shown only when imageAndDimensions is present and has at least
                    // one dimension. The 1x1 lookup below can still give a null URL if no ratio
                    // matches.
                    if (!data.sources[0].imageAndDimensions?.dimensions.isNullOrEmpty()) {
                        cardView.visibility = View.VISIBLE
                        imgAuthor.loadImageUrl(
                            itemView.context,
                            data.sources[0].imageAndDimensions?.dimensions?.firstOrNull { it.ratio == itemView.context.getString(R.string.ratio_1x1) }?.url,
                            itemView.resources.getDimensionPixelSize(R.dimen.author_listing1_image_width),
                            itemView.resources.getDimensionPixelSize(R.dimen.author_listing1_image_height),
                            R.drawable.placeholder_1x1_dark
                        )
                        // Tapping the card opens the article, while imgAuthor's own listener, set
                        // below, opens the author.
                        cardView.setOnClickListener {
                            val intent = Intent(it.context, ArticleDetailActivity::class.java)
                            intent.putExtra("article_uuid", data.article.uuid)
                            it.context.startActivity(intent)
                        }
                    } else {
                        cardView.visibility = View.GONE
                    }
                } else {
                    cardView.visibility = View.GONE
                }
                // The author image listener is set even when the card is hidden.
                imgAuthor.setOnClickListener(sourceClickListener)
            } else {
                // With no source, the name, the card and both listeners are cleared. This stops a
                // recycled holder from showing or linking to the previous row's author.
                txtAuthorName.text = null
                txtAuthorName.setOnClickListener(null)
                cardView.visibility = View.GONE
                imgAuthor.setOnClickListener(null)
            }
        }
    }
}
