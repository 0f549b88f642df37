/*
 * Binds one ArticleAndMultimedia item into a list row with a large image, a kicker strip and a
 * title. bind picks the first image's 16:9 rendition and shows a play icon for video articles. It
 * colors the kicker dividers from the main section theme that matches the current day or night
 * mode. It ends by attaching a click handler that opens the article detail screen for the item's
 * uuid.
 */
package net.renvivex.android.bo.activity.ui.components.sectionlisting

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.components.ImageComponentWithoutCaption
import net.renvivex.android.bo.activity.utils.getRGBColor

class ImageListingViewHolder(view: View) :
    RecyclerView.ViewHolder(view), GenericAdapter.Binder<ArticleAndMultimedia> {
    private val imageComponent: ImageComponentWithoutCaption = view.findViewById(R.id.image_component)
    private val txtTitle: AppCompatTextView = view.findViewById(R.id.txt_title)
    private val txtDescription: AppCompatTextView = view.findViewById(R.id.txt_description)
    private val kickerLayout: ConstraintLayout = view.findViewById(R.id.kicker_layout)
    private val topDivider: AppCompatImageView = view.findViewById(R.id.top_divider)
    private val bottomDivider: AppCompatImageView = view.findViewById(R.id.bottom_divider)
    private val kicker: AppCompatTextView = view.findViewById(R.id.kicker)
    override fun bind(data: ArticleAndMultimedia, onItemClickListener: View.OnClickListener) {
        // Putting the holder in the row's tag lets code that only has the row view get back to
        // this holder.
        itemView.tag = this
        itemView.setOnClickListener(onItemClickListener)
        if (data.images.isNotEmpty()) {
            // Only the first image is used. Its dimension entry whose ratio equals the ratio_16x9
            // string supplies the URL, and setImage gets null when no entry matches.
            val selectedImage =
                data.images[0].dimensions.firstOrNull {
                    it.ratio == itemView.context.getString(R.string.ratio_16x9)
                }?.url
            imageComponent.setImage(selectedImage)
        } else {
            imageComponent.setImage(null)
        }

        // if it's a video-article
        if (data.video?.url.isNullOrEmpty()) {
            imageComponent.setShowVideoPlayIcon(false)
        } else imageComponent.setShowVideoPlayIcon(true)

        if (data.article.kicker.isNotEmpty()) {
            kickerLayout.isVisible = true
            kicker.text = data.article.kicker

            // themes[0] is the default. It stays when the night-mode bits are neither NO nor YES.
            var selectedTheme = data.mainSection?.themes?.get(0)
            when (itemView.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    selectedTheme = data.mainSection?.themes?.get(0)
                }

                Configuration.UI_MODE_NIGHT_YES -> {
                    // getOrNull gives null when the section has only one theme, and then neither
                    // divider color is set.
                    selectedTheme = data.mainSection?.themes?.getOrNull(1)
                }
            }
            // kicker3 colors the top divider and kicker2 the bottom one. Indexes 0, 1 and 2 of the
            // parsed value are passed to Color.rgb as red, green and blue.
            val topDividerRGB = selectedTheme?.kicker3?.getRGBColor()
            topDividerRGB?.let {
                topDivider.setBackgroundColor(
                    Color.rgb(
                        it[0],
                        it[1],
                        it[2]
                    )
                )
            }

            val bottomDividerRGB = selectedTheme?.kicker2?.getRGBColor()
            bottomDividerRGB?.let {
                bottomDivider.setBackgroundColor(
                    Color.rgb(
                        it[0],
                        it[1],
                        it[2]
                    )
                )
            }
        } else {
            // Hiding the layout hides the kicker text and both dividers together.
            kickerLayout.isVisible = false
        }
        txtTitle.text = data.article.title
        txtTitle.invalidate()

        // This listener replaces the one set from onItemClickListener above. A tap therefore
        // starts ArticleDetailActivity with the article uuid in the article_uuid extra.
        itemView.setOnClickListener {
            val intent = Intent(it.context, ArticleDetailActivity::class.java)
            intent.putExtra("article_uuid", data.article.uuid)
            it.context.startActivity(intent)
        }
    }
}
