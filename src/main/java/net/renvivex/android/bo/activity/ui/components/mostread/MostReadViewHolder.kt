/*
 * Binds one most-read row: a click opens ArticleDetailActivity for the article's uuid, a square
 * image is loaded when images exist, and the row shows its one-based rank, section title and
 * article title, with the section text tinted from a theme chosen by the current night mode.
 */
package net.renvivex.android.bo.activity.ui.components.mostread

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

class MostReadViewHolder(view: View) : RecyclerView.ViewHolder(view), GenericAdapter.Binder<ArticleAndMultimedia> {

    private var image: AppCompatImageView = view.findViewById(R.id.article_image)
    private var txtNumber: AppCompatTextView = view.findViewById(R.id.txt_number)
    private var txtSection: AppCompatTextView = view.findViewById(R.id.txt_section)
    private var txtTitle: AppCompatTextView = view.findViewById(R.id.title)

    override fun bind(data: ArticleAndMultimedia, onItemClickListener: View.OnClickListener) {
        // Storing the holder as the tag lets code that only has the item view get back to this
        // holder; the click lambda captures this bind's data, so each rebind replaces the article
        // it opens.
        itemView.tag = this
        itemView.setOnClickListener { view: View ->
            val intent = Intent(view.context, ArticleDetailActivity::class.java)
            intent.putExtra("article_uuid", data.article.uuid)
            view.context.startActivity(
                intent
            )
        }

            data.images?.let {
                if (it.isNotEmpty()) {

                    // Only the first image is checked, and only a dimension whose ratio equals the
                    // ratio_1x1 string is used; if none matches, the url passed on is null.
                    val firstImageUrl = it[0]
                        .dimensions
                        .firstOrNull { imageDimension -> imageDimension.ratio == itemView.context.getString(R.string.ratio_1x1) }
                        ?.url

                    image.loadImageUrl(
                        itemView.context,
                        firstImageUrl,
                        itemView.context.resources.getDimensionPixelSize(R.dimen.small_listing_image_width),
                        itemView.context.resources.getDimensionPixelSize(R.dimen.small_listing_image_height),
                        R.drawable.placeholder_1x1_dark
                    )


                }
            }
        // The rank is the adapter position plus one, so position 0 shows "1".
        txtNumber.text = "${adapterPosition + 1}"
        txtSection.text = data.mainSection?.section?.title

        // First theme is for light mode, second for dark mode
        var kicker = data.mainSection?.themes?.get(0)

        // Night mode picks the second theme through getOrNull, giving null when only one theme
        // exists; any mode other than NO or YES keeps the first theme set just above.
        when (itemView.context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_NO -> kicker = data.mainSection?.themes?.get(0)
            Configuration.UI_MODE_NIGHT_YES -> kicker = data.mainSection?.themes?.getOrNull(1)
        }

        val rgbColors = kicker?.section?.getRGBColor()
        // The first three values are used as red, green and blue; when the kicker, its section or
        // the color list is missing or empty, the text color is left as it was.
        if (rgbColors?.isNotEmpty() == true) txtSection.setTextColor(
            Color.rgb(
                rgbColors[0],
                rgbColors[1],
                rgbColors[2]
            )
        )
        txtTitle.text = data.article.title
    }

}
