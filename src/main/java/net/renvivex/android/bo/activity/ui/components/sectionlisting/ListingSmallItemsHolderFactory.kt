/*
 * Supplies the view holder for compact article rows: a square thumbnail with an optional play
 * button, the title, and the main section name tinted from its theme. create builds a
 * HorizontalItemListingViewHolder from a view that is already inflated. bind reads the item's
 * images, video and main section, and chooses the theme by day or night mode. It finishes by
 * setting a click handler that opens the article detail screen.
 */
package net.renvivex.android.bo.activity.ui.components.sectionlisting

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.utils.getRGBColor
import net.renvivex.android.bo.activity.utils.loadImageUrl

object ListingSmallItemsHolderFactory {
    class HorizontalItemListingViewHolder(view: View) :
        RecyclerView.ViewHolder(view), GenericAdapter.Binder<ArticleAndMultimedia> {
        private val imgThumb: AppCompatImageView = view.findViewById(R.id.img_thumb)
        private val imageLayout: CoordinatorLayout = view.findViewById(R.id.article_image_layout)
        private val txtTitle: AppCompatTextView = view.findViewById(R.id.txt_title)
        private val txtSection: AppCompatTextView = view.findViewById(R.id.txt_section)
        private val playButton: AppCompatImageView = view.findViewById(R.id.video_play_button)

        override fun bind(data: ArticleAndMultimedia, onItemClickListener: View.OnClickListener) {
            itemView.tag = this
            itemView.setOnClickListener(onItemClickListener)
            txtTitle.text = data.article.title
            // A null or empty images list hides the whole thumbnail area, play button included.
            if (data.images?.isNotEmpty() == true) {
                imageLayout.isVisible = true
                // Only a 1:1 rendition of the first image is looked up. If none matches,
                // loadImageUrl gets a null URL together with the dark 1x1 placeholder and the
                // small-listing width and height in pixels.
                val selectedImage =
                    data.images[0].dimensions.firstOrNull {
                        it.ratio == itemView.context.getString(R.string.ratio_1x1)
                    }?.url

                imgThumb.loadImageUrl(
                    context = itemView.context,
                    imageUrl = selectedImage,
                    placeholder = R.drawable.placeholder_1x1_dark,
                    width = itemView.context.resources.getDimensionPixelSize(R.dimen.small_listing_image_width),
                    height = itemView.context.resources.getDimensionPixelSize(R.dimen.small_listing_image_height)
                )

                // for video articles
                if (data.video?.url.isNullOrEmpty()) {
                    // INVISIBLE keeps the button's space in the layout, whereas isVisible = false
                    // would make it GONE.
                    playButton.visibility = View.INVISIBLE
                } else playButton.isVisible = true
            } else {
                imageLayout.isVisible = false
            }

            // The label shows only for a non-empty main section title, which is what keeps the !!
            // below from throwing.
            if (!data.mainSection?.section?.title.isNullOrEmpty()) {
                txtSection.isVisible = true
                txtSection.text = data.mainSection?.section?.title!!

                // themes[0] is used unless the night-mode bits say YES. In that case themes[1] is
                // used, or null when there is no second theme.
                var selectedTheme = data.mainSection?.themes?.get(0)
                when (itemView.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_NO -> {
                        selectedTheme = data.mainSection?.themes?.get(0)
                    }

                    Configuration.UI_MODE_NIGHT_YES -> {
                        selectedTheme = data.mainSection?.themes?.getOrNull(1)
                    }
                }
                val sectionColorRGB = selectedTheme?.section?.getRGBColor()
                // The text color changes only when the parsed list is non-empty. Indexes 0 to 2
                // are read as red, green and blue.
                if (!sectionColorRGB.isNullOrEmpty()) {
                    txtSection.setTextColor(Color.rgb(sectionColorRGB[0], sectionColorRGB[1], sectionColorRGB[2]))
                }
            } else {
                txtSection.isVisible = false
            }

            // This replaces the onItemClickListener set at the start of bind. A tap opens
            // ArticleDetailActivity with the article's uuid in the article_uuid extra.
            itemView.setOnClickListener {
                val intent = Intent(it.context, ArticleDetailActivity::class.java)
                intent.putExtra("article_uuid", data.article.uuid)
                it.context.startActivity(intent)
            }
        }
    }

    /**
     * Returns a HorizontalItemListingViewHolder for every viewType value.
     */
    fun create(view: View, viewType: Int): RecyclerView.ViewHolder {
        return HorizontalItemListingViewHolder(view)
    }
}
