/*
 * Builds and fills the row views for the saved-articles list. create hands every view type the
 * same holder, which looks up its views once. In bind, the holder fills the title, an optional
 * square thumbnail and an optional section label colored by the section theme for the current
 * light or dark mode. It then makes the row open the article detail screen.
 */
package net.renvivex.android.bo.activity.ui.article.saved

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.utils.getRGBColor
import net.renvivex.android.bo.activity.utils.loadImageUrl

object SavedArticlesHolderFactory {

  fun create(view: View, viewType: Int): RecyclerView.ViewHolder {
    return HorizontalItemListingViewHolder(view)
  }

  class HorizontalItemListingViewHolder(view: View) :
    RecyclerView.ViewHolder(view), GenericAdapter.Binder<ArticleAndMultimedia> {

    /**
     * View lookups happen once per holder, and bind reuses them each time the row is recycled.
     */
    private var imgThumb: AppCompatImageView = view.findViewById(R.id.img_thumb)
    private var cardView: CardView = view.findViewById(R.id.card_view)

    private var txtTitle: AppCompatTextView = view.findViewById(R.id.txt_title)
    private var txtSection: AppCompatTextView = view.findViewById(R.id.txt_section)

    override fun bind(data: ArticleAndMultimedia, onItemClickListener: View.OnClickListener) {
      itemView.tag = this
      itemView.setOnClickListener(onItemClickListener)

      txtTitle.text = data.article.title

      // Without images the thumbnail card is hidden; otherwise only the first image is considered.
      if (data.images.isNotEmpty()) {
        cardView.visibility = View.VISIBLE
        // Picks that image's first size whose ratio equals the 1x1 ratio string; with no match the
        // url is null.
        val imageUrl =
          data.images[0]
            .dimensions
            .firstOrNull { it.ratio == itemView.context.getString(R.string.ratio_1x1) }
            ?.url
        imgThumb.loadImageUrl(
          itemView.context,
          imageUrl,
          itemView.resources.getDimensionPixelSize(R.dimen.related_article_image_width),
          itemView.resources.getDimensionPixelSize(R.dimen.related_article_image_height),
          R.drawable.placeholder_1x1_dark,
        )
      } else {
        cardView.visibility = View.GONE
      }
      // The section label shows only when the main section has a non-empty title.
      if (!data.mainSection?.section?.title.isNullOrEmpty()) {
        txtSection.visibility = View.VISIBLE
        txtSection.text = data.mainSection?.section?.title
        var theme = data.mainSection?.themes?.get(0)
        // The first theme is for light mode, the second for dark mode
        when (itemView.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
          Configuration.UI_MODE_NIGHT_NO -> theme = data.mainSection?.themes?.get(0)
          Configuration.UI_MODE_NIGHT_YES -> theme = data.mainSection?.themes?.getOrNull(1)
        }
        val rgb = theme?.section?.let { it.getRGBColor() }
        if (rgb != null) {
          // The first three values of a non-empty result are used as red, green and blue.
          if (rgb.isNotEmpty()) {
            txtSection.setTextColor(Color.rgb(rgb[0], rgb[1], rgb[2]))
          }
        }
      } else {
        txtSection.visibility = View.GONE
      }

      // Tapping the row starts the detail activity with the article uuid and a flag marking the
      // article as saved.
      itemView.setOnClickListener {
        val context = it.context
        val intent = Intent(context, ArticleDetailActivity::class.java)
        intent.putExtra("article_uuid", data.article.uuid)
        intent.putExtra("article_saved", true)
        context.startActivity(intent)
      }
    }
  }
}
