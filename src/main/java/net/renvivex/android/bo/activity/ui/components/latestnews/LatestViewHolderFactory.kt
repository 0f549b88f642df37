/*
 * Builds the view holders for the latest-news list: a regular row with a square thumbnail and a
 * header row with a 16:9 image and a subtitle. create picks the holder from the view type, which
 * is the layout id. Each holder's bind loads the image, sets the section title coloured from a day
 * or night theme, sets the text, and makes a tap open ArticleDetailActivity with the article uuid.
 */
package net.renvivex.android.bo.activity.ui.components.latestnews

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.utils.getRGBColor
import net.renvivex.android.bo.activity.utils.loadImageUrl

object LatestViewHolderFactory {

    /**
     * Regular row: a square thumbnail, the section title and the article title.
     */
    class LatestViewHolder(view: View) : RecyclerView.ViewHolder(view),
        GenericAdapter.Binder<ArticleAndMultimedia> {

        private var imageThumb: AppCompatImageView
        private var txtSection: AppCompatTextView
        private var txtTitle: AppCompatTextView

        init {
            imageThumb = view.findViewById(R.id.img_thumb)
            txtSection = view.findViewById(R.id.txt_section)
            txtTitle = view.findViewById(R.id.txt_title)
        }

        /**
         * This is captured after the init block has assigned txtSection, because initializers run
         * in declaration order. It keeps the layout's original colours, so a recycled row can drop
         * a section colour it was given earlier.
         */
        private val defaultSectionColors = txtSection.textColors

        override fun bind(data: ArticleAndMultimedia, onItemClickListener: View.OnClickListener) {
            itemView.tag = this
            itemView.setOnClickListener(onItemClickListener)

            if (data.images.isNotEmpty())
                // With images, the first image's 1:1 url is loaded at the small listing size; if
                // no 1:1 entry exists, null is passed along with the placeholder. With no images,
                // the overload without sizes is called with a null url.
                imageThumb.loadImageUrl(itemView.context,
                    (data.images[0].dimensions.find { it.ratio == itemView.context.getString(R.string.ratio_1x1) })?.url,
                    itemView.context.resources.getDimensionPixelSize(R.dimen.small_listing_image_width),
                    itemView.context.resources.getDimensionPixelSize(R.dimen.small_listing_image_height),
                    R.drawable.placeholder_1x1_dark)
            else
                imageThumb.loadImageUrl(itemView.context, null, R.drawable.placeholder_1x1_dark)

            txtSection.text = data.mainSection?.section?.title


            // Masking uiMode leaves only the night bits: NIGHT_NO, NIGHT_YES or NIGHT_UNDEFINED.
            val mode: Int = itemView.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

            // Day mode uses the first theme, night mode the second
            var sectionTheme = data.mainSection?.themes?.get(0)
            if(mode == Configuration.UI_MODE_NIGHT_NO)
                sectionTheme = data.mainSection?.themes?.get(0)
            else if (mode == Configuration.UI_MODE_NIGHT_YES)
                // In night mode with a single theme, getOrNull(1) gives null, so the section falls
                // back to its default colour. When the mode is undefined, the first theme set
                // above stays.
                sectionTheme = data.mainSection?.themes?.getOrNull(1)

            // The section text uses the section colour only when the theme has a section colour and
            // getRGBColor returns a non-empty list; otherwise it uses the default colour.
            val colorRGB1 = if(sectionTheme?.section!=null) sectionTheme?.section?.getRGBColor() else null

            // Once the list is known to be non-null and non-empty, its first three entries are
            // read as red, green and blue.
            if (!colorRGB1.isNullOrEmpty())
                txtSection.setTextColor(Color.rgb(colorRGB1[0], colorRGB1[1], colorRGB1[2]))
            else
                txtSection.setTextColor(defaultSectionColors)

            txtTitle.text = data.article.title

            // A view holds a single click listener, so this one replaces the adapter listener set
            // at the start of bind. Taps open the article detail screen with the article uuid.
            itemView.setOnClickListener {
                val intent = Intent(it.context, ArticleDetailActivity::class.java)
                intent.putExtra("article_uuid", data.article.uuid)
                it.context.startActivity(intent)
            }
        }
    }

    /**
     * Header row: the first list item, with a large 16:9 image, the section title, the title and
     * the subtitle.
     */
    class HeaderLatestViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view),
        GenericAdapter.Binder<ArticleAndMultimedia> {
        private var imageHeader: AppCompatImageView
        private var txtSection: AppCompatTextView
        private var txtTitle: AppCompatTextView
        private var txtDescription: AppCompatTextView

        init {
            imageHeader = view.findViewById(R.id.img_header)
            txtSection = view.findViewById(R.id.txt_section)
            txtTitle = view.findViewById(R.id.title)
            txtDescription = view.findViewById(R.id.txt_description)
        }

        private val defaultSectionColors = txtSection.textColors

        override fun bind(data: ArticleAndMultimedia, onItemClickListener: View.OnClickListener) {
            itemView.tag = this
            itemView.setOnClickListener(onItemClickListener)

            if (data.images.isNotEmpty())
                // The first image's 16:9 url is loaded at the large listing size, with the 16:9
                // placeholder shown when the url is null.
                imageHeader.loadImageUrl(itemView.context,
                    (data.images[0].dimensions.find { it.ratio == itemView.context.getString(R.string.ratio_16x9) })?.url,
                    itemView.context.resources.getDimensionPixelSize(R.dimen.large_listing_image_width),
                    itemView.context.resources.getDimensionPixelSize(R.dimen.large_listing_image_height),
                    R.drawable.placeholder_16x9_dark
                )
            else
                imageHeader.loadImageUrl(itemView.context, null, R.drawable.placeholder_16x9_dark)
            txtSection.text = data.mainSection?.section?.title


            val mode: Int = itemView.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

            // Day mode uses the first theme, night mode the second, when both are present
            var sectionTheme = data.mainSection?.themes?.get(0)
            // Unlike the regular row, this switches themes only when both the first and second
            // themes exist. With one theme, night mode keeps the first one, so the section still
            // gets that theme's colour.
            if (data.mainSection?.themes?.get(0) !=null && data.mainSection?.themes?.getOrNull(1) != null){
                if(mode == Configuration.UI_MODE_NIGHT_NO)
                    sectionTheme = data.mainSection?.themes?.get(0)
                else if (mode == Configuration.UI_MODE_NIGHT_YES)
                    sectionTheme = data.mainSection?.themes?.getOrNull(1)
            }

            val colorRGB1 = if(sectionTheme?.section!=null) sectionTheme?.section?.getRGBColor() else null

            if (!colorRGB1.isNullOrEmpty())
                txtSection.setTextColor(Color.rgb(colorRGB1[0], colorRGB1[1], colorRGB1[2]))
            else
                txtSection.setTextColor(defaultSectionColors)

            txtTitle.text = data.article.title
            // A null subtitle clears the description, so a recycled header shows no stale
            // subtitle.
            txtDescription.text = data.article.subtitle

            itemView.setOnClickListener {
                val intent = Intent(it.context, ArticleDetailActivity::class.java)
                intent.putExtra("article_uuid", data.article.uuid)
                it.context.startActivity(intent)
            }
        }
    }

    /**
     * The viewType is matched against layout ids. Any unknown type falls back to the regular row,
     * so binding never lacks a holder.
     */
    fun create(view: View, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_latest -> LatestViewHolder(view)
            R.layout.item_latest_header -> HeaderLatestViewHolder(view)
            else -> LatestViewHolder(view)
        }
    }
}
