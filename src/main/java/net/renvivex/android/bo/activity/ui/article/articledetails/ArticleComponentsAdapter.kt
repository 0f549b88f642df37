/*
 * Shows an article body in a RecyclerView, one row per article component. getItemViewType turns
 * each component's type, plus its style or embedType, into a view type id; onCreateViewHolder
 * inflates a layout for that id; onBindViewHolder then fills whichever child views that layout
 * has. Runs of adjacent TEXT and HYPERLINK components share the spannableStringBuilder field: each
 * row appends to it, every row but the last in the run is hidden, and the last row shows the
 * joined text and clears the builder. That means rows must be bound in order. updateItems swaps in
 * new data but sends no change notification.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponent
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponentAndRelations
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponentType
import net.renvivex.android.bo.activity.commons.data.model.Image
import net.renvivex.android.bo.activity.commons.data.model.Theme
import net.renvivex.android.bo.activity.ui.components.AlsoReadComponent
import net.renvivex.android.bo.activity.ui.components.ArticleCardComponent
import net.renvivex.android.bo.activity.ui.components.ArticleDisclaimerComponent
import net.renvivex.android.bo.activity.ui.components.FactCheckComponent
import net.renvivex.android.bo.activity.ui.components.InlineImageComponent
import net.renvivex.android.bo.activity.ui.components.QuoteComponent
import net.renvivex.android.bo.activity.ui.components.ad.AdType
import net.renvivex.android.bo.activity.ui.components.ad.ArticleAdComponent
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.FacebookWidgetComponent
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.GeneralWidgetComponent
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.GoogleMapsWidgetComponent
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.InstagramWidgetComponent
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.TikTokWidgetComponent
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.TwitterWidgetComponent
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.YoutubeWidgetComponent
import net.renvivex.android.bo.activity.ui.commons.image.ImageGalleryActivity
import net.renvivex.android.bo.activity.ui.video.VideoDetailActivity
import net.renvivex.android.bo.activity.utils.getRGBColor
import net.renvivex.android.bo.activity.utils.loadImageUrl
import net.renvivex.android.bo.activity.utils.setLink

/**
 * context may be null in the type, but binding dereferences it with !! on every call, so the
 * adapter needs a non-null context before its first bind. isReadMode turns off link spans for
 * hyperlinks, and theme supplies the optional link colour.
 */
class ArticleComponentsAdapter(val context: Context?,
                               var article: Article,
                               var components: List<ArticleComponentAndRelations>, val isReadMode: Boolean, val theme: Theme?)
    : RecyclerView.Adapter<ArticleComponentsAdapter.ArticleComponentsViewHolder>() {

    /**
     * Holds the text of the current TEXT/HYPERLINK run across separate onBindViewHolder calls. It
     * is emptied only when a row that ends a run is bound.
     */
    private var spannableStringBuilder = SpannableStringBuilder()

    /**
     * Several ids share a layout: TEXT, HYPERLINK, NEW_LINE and PDF use item_article_text,
     * UNORDERED_LIST and LINK_LIST use item_bullet_list, and IMAGE and VIDEO use item_image. The
     * matching bind branch must only touch views that exist in that shared layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleComponentsViewHolder {
        return if (viewType == ArticleComponentType.TEXT.id) {
            getViewHolder(parent, R.layout.item_article_text)
        } else if (viewType == ArticleComponentType.HYPERLINK.id) {
            getViewHolder(parent, R.layout.item_article_text)
        } else if (viewType == ArticleComponentType.NEW_LINE.id) {
            getViewHolder(parent, R.layout.item_article_text)
        } else if (viewType == ArticleComponentType.ALSO_READ.id) {
            getViewHolder(parent, R.layout.item_also_read)
        } else if (viewType == ArticleComponentType.HORIZONTAL_ARTICLE_CARD.id) {
            getViewHolder(parent, R.layout.item_article_horizontal_card)
        } else if (viewType == ArticleComponentType.IMAGE.id) {
            getViewHolder(parent, R.layout.item_image)
        } else if (viewType == ArticleComponentType.UNORDERED_LIST.id) {
            getViewHolder(parent, R.layout.item_bullet_list)
        } else if (viewType == ArticleComponentType.ORDERED_LIST.id) {
            getViewHolder(parent, R.layout.item_ordered_list)
        } else if (viewType == ArticleComponentType.LINK_LIST.id) {
            getViewHolder(parent, R.layout.item_bullet_list)
        } else if (viewType == ArticleComponentType.YOUTUBE.id) {
            getViewHolder(parent, R.layout.item_youtube)
        } else if (viewType == ArticleComponentType.GOOGLE_MAPS.id) {
            getViewHolder(parent, R.layout.item_google_maps)
        } else if (viewType == ArticleComponentType.TWITTER.id) {
            getViewHolder(parent, R.layout.item_twitter_component)
        } else if (viewType == ArticleComponentType.FACEBOOK.id) {
            getViewHolder(parent, R.layout.item_facebook_component)
        } else if (viewType == ArticleComponentType.INSTAGRAM.id) {
            getViewHolder(parent, R.layout.item_instagram_component)
        } else if (viewType == ArticleComponentType.TIKTOK.id) {
            getViewHolder(parent, R.layout.item_tiktok_component)
        } else if (viewType == ArticleComponentType.IFRAME.id) {
            getViewHolder(parent, R.layout.item_general_webview)
        } else if (viewType == ArticleComponentType.TITLE.id) {
            getViewHolder(parent, R.layout.item_article_body_title)
        } else if (viewType == ArticleComponentType.VIDEO.id) {
            getViewHolder(parent, R.layout.item_image)
        } else if (viewType == ArticleComponentType.PDF.id) {
            getViewHolder(parent, R.layout.item_article_text)
        } else if (viewType == ArticleComponentType.QUOTE.id) {
            getViewHolder(parent, R.layout.item_quote)
        } else if (viewType == ArticleComponentType.FACT_CHECK.id) {
            getViewHolder(parent, R.layout.item_fact_check)
        } else if (viewType == ArticleComponentType.DISCLAIMER.id) {
            getViewHolder(parent, R.layout.item_disclaimer)
        } else if (viewType == ArticleComponentType.AD.id) {
            getViewHolder(parent, R.layout.item_article_ad_component)
        } else {
            // Any id not listed above, for example one from a future component type, gets a plain
            // text row.
            val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_article_text, parent, false)
            ArticleComponentsViewHolder(view)
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view to the parent itself. The
     * parent is passed only so the layout params are resolved.
     */
    fun getViewHolder(parent: ViewGroup, itemLayout: Int) :ArticleComponentsViewHolder{
        val view: View = LayoutInflater.from(parent.context)
            .inflate(itemLayout, parent, false)
        return ArticleComponentsViewHolder(view)
    }

    /**
     * View creation is chosen by the numeric id from getItemViewType, but binding branches on the
     * component's type string. A component whose view type fell back to NEW_LINE therefore still
     * enters its own type's branch, where the holder's ?. calls on fields that don't exist in that
     * layout do nothing.
     */
    override fun onBindViewHolder(holder: ArticleComponentsViewHolder, position: Int) {
        // Read on every bind with a default of false. The flag is used only by the PDF branch,
        // where it is passed to setLink.
        var googleAnalytics = PreferenceManager.getDefaultSharedPreferences(context!!).getBoolean("google_analytics", false)
        val articleComponent: ArticleComponent = components[position].articleComponent

        // Runs before the type dispatch for the last row of any type. If that row has a body_text
        // view, it first shows any leftover run text. A branch below may then overwrite it, as PDF
        // does.
        if (position == components.size - 1) {
            holder.bodyText?.setText(spannableStringBuilder)
        }

        // Worked run for [TEXT "A", HYPERLINK "b", TEXT "C", IMAGE]: position 0 appends "A" and is
        // hidden, position 1 appends " b " and is hidden, and position 2 appends "C", sees IMAGE
        // next, shows "A b C" and clears the builder.
        if (articleComponent.type == ArticleComponentType.TEXT.type) {
            spannableStringBuilder.append(articleComponent.text)
            holder.bodyText?.visibility = View.VISIBLE
            // setHeight(0), used on hidden and NEW_LINE rows, pins both the minimum and maximum
            // height. Resetting both here undoes that when a recycled holder is bound again.
            holder.bodyText?.minHeight = 0
            holder.bodyText?.maxHeight = Int.MAX_VALUE
            // The range excludes the last index, so reading position + 1 stays in bounds.
            if (position in 0 until components.size - 1) {
             if (components[position + 1].articleComponent.type == ArticleComponentType.TEXT.type || components[position + 1].articleComponent.type == ArticleComponentType.HYPERLINK.type) {
                    // The text is not lost: it stays in the builder and is shown by the row that
                    // ends the run.
                    holder.bodyText?.visibility = View.GONE
                    holder.bodyText?.height = 0
                } else {
                 // LinkMovementMethod is what makes URLSpans from hyperlink components respond to
                 // taps.
                 holder.bodyText?.movementMethod = LinkMovementMethod.getInstance()
                 holder.bodyText?.setText(spannableStringBuilder)
                 spannableStringBuilder.clear()
                }

            } else if (position == components.size - 1) {
             // The last component has no successor, so the run always ends here.
             holder.bodyText?.movementMethod = LinkMovementMethod.getInstance()
             holder.bodyText?.setText(spannableStringBuilder)
             spannableStringBuilder.clear()
            }

        } else if (articleComponent.type == ArticleComponentType.HYPERLINK.type) {

            // In read mode the link text is appended as plain text, with no padding spaces and no
            // spans.
            if (!isReadMode) {
                // The added spaces keep the link from running into the text around it. They fall
                // inside the span, because start is taken before the append and the end is the new
                // length.
                val spannableString = SpannableString(" ${articleComponent.text}" + " ")
                val start = spannableStringBuilder.length
                spannableStringBuilder.append(spannableString)

                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later by the next component from
                // growing this span.
                spannableStringBuilder.setSpan(
                    URLSpan(articleComponent.url), start, spannableStringBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Becomes null when theme or theme.hyperlink is null. Otherwise indices 0, 1 and 2
                // of the getRGBColor result are used as red, green and blue.
                val linkColor =
                    theme?.let { theme -> theme.hyperlink?.let { it1 -> it1.getRGBColor() } }
                // With no theme colour, no ForegroundColorSpan is added and the text keeps only
                // the URLSpan's own link styling.
                linkColor?.let {
                    ForegroundColorSpan(
                        Color.rgb(
                            linkColor[0],
                            linkColor[1],
                            linkColor[2]
                        )
                    )
                }?.let {
                    spannableStringBuilder.setSpan(
                        it, start, spannableStringBuilder.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                spannableStringBuilder.append(articleComponent.text)
            }

            // Same visibility reset and end-of-run handling as the TEXT branch, since both kinds
            // of component feed the same builder.
            holder.bodyText?.visibility = View.VISIBLE
            holder.bodyText?.minHeight = 0
            holder.bodyText?.maxHeight = Int.MAX_VALUE
            if (position in 0 until components.size - 1) {
                // Remove line breaks by checking if the next component is a text component
                if (components[position + 1].articleComponent.type == ArticleComponentType.TEXT.type || components[position + 1].articleComponent.type == ArticleComponentType.HYPERLINK.type) {

                    // hide text view when both current and next component are text components,
                    // since this text is already added to SpannableStringBuilder and will be set to only one TextView
                    holder.bodyText?.visibility = View.GONE
                    holder.bodyText?.height = 0
                } else {
                    // This row ends the run: it shows every text and link appended since the last
                    // clear, then empties the builder for the next run.
                    holder.bodyText?.movementMethod = LinkMovementMethod.getInstance()
                    holder.bodyText?.setText(spannableStringBuilder)
                    spannableStringBuilder.clear()
                }

            } else if (position == components.size - 1) {
             holder.bodyText?.movementMethod = LinkMovementMethod.getInstance()
             holder.bodyText?.setText(spannableStringBuilder)
             spannableStringBuilder.clear()
            }

        } else if (articleComponent.type == ArticleComponentType.NEW_LINE.type) {
            // Collapses the text row so the component takes up no vertical space.
            holder.bodyText?.height = 0
        } else if (articleComponent.type == ArticleComponentType.RELATED_ARTICLE.type) {
            // Uses the same images.isEmpty() test as getItemViewType, so alsoRead is present in
            // the no-image case and articleHorizontalCard in the other. Only the also-read row
            // gets a click listener here.
            if (articleComponent.images.isEmpty()) {
                holder.alsoRead?.setTitle(articleComponent.title)
                holder.alsoRead?.setOnClickListener { view ->
                    val intent = Intent(view.context, ArticleDetailActivity::class.java)
                    // The detail screen receives only the related article's uuid under
                    // "article_uuid".
                    intent.putExtra("article_uuid", articleComponent.uuid)
                    view.context.startActivity(intent)
                }
            } else {
                holder.articleHorizontalCard?.setTitle(articleComponent.title)
            }

        } else if (articleComponent.type == ArticleComponentType.IMAGE.type) {
            // Images come from the component's relations, not from articleComponent.images, which
            // the RELATED_ARTICLE checks use.
            val images: List<Image> = components[position].images

            // Binding happens only when there is at least one image and the inline component
            // exposes its image view. Otherwise the holder is left exactly as it was.
            if (images.isNotEmpty() && holder.bodyImage?.image != null) {
                // A single image shows no count and cannot be tapped. Clearing the listener
                // removes a gallery click that a recycled holder may still carry from a
                // multi-image bind.
                if (images.size == 1) {
                    holder.bodyImage?.image?.let {
                        it.loadImageUrl(
                            context!!,
                            images[0].url,
                            R.drawable.placeholder_16x9_dark
                        )
                    }
                    holder.bodyImage?.caption?.visibility = View.GONE
                    holder.bodyImage?.imageDivider?.visibility = View.GONE
                    holder.bodyImage?.imageCountView?.visibility = View.GONE
                    holder.bodyImage?.setOnClickListener(null)
                } else {
                    holder.bodyImage?.image?.let {
                        it.loadImageUrl(
                            context!!,
                            images[0].url,
                            R.drawable.placeholder_16x9_dark
                        )
                    }
                    holder.bodyImage?.caption?.visibility = View.GONE
                    holder.bodyImage?.imageDivider?.visibility = View.GONE

                    holder.bodyImage?.imageCountView?.visibility = View.VISIBLE
                    // The count is concatenated directly after the resource text. For 4 images the
                    // label is the images_count string immediately followed by "4".
                    val word = context?.resources?.getString(R.string.images_count) + images.size
                    holder.bodyImage?.setImageCount(word)


                    // The gallery is given only the component id, not the image list or URLs.
                    val intent = Intent(context, ImageGalleryActivity::class.java)
                    intent.putExtra("article_component_id", articleComponent.id)
                    holder.bodyImage?.setOnClickListener {
                        context?.startActivity(intent)
                    }

                }
            }
        } else if (articleComponent.type == ArticleComponentType.BULLET_POINTS.type) {
            // Items are sorted by their order field, ascending, before display. The title view is
            // made visible only for a non-empty title.
            val title = articleComponent.title
            val textList = components[position].textList.sortedBy { it.order }
            if (title.isNotEmpty()) {
                holder.bulletsTitle?.visibility = View.VISIBLE
                holder.bulletsTitle?.text = title
            }
            // The style string chooses which RecyclerView gets an adapter. That must match the
            // layout chosen from the same style in getItemViewType, because bulletList exists only
            // in item_bullet_list and orderedList only in item_ordered_list.
            if (articleComponent.style == ArticleComponentType.UNORDERED_LIST.type) {
                val bulletsAdapter = BulletsAdapter1(textList)
                holder.bulletList?.layoutManager = LinearLayoutManager(context)
                holder.bulletList?.adapter = bulletsAdapter
            } else if (articleComponent.style == ArticleComponentType.ORDERED_LIST.type) {
                val bulletsAdapter = BulletsAdapter2(textList)
                holder.orderedList?.layoutManager = LinearLayoutManager(context)
                holder.orderedList?.adapter = bulletsAdapter
            }
        } else if (articleComponent.type == ArticleComponentType.LINK_LIST.type) {
            // Link lists reuse the bullet list layout and its bulletList view, but with
            // BulletsAdapter3.
            val title = articleComponent.title
            val textList = components[position].textList.sortedBy { it.order }
            if (title.isNotEmpty()) {
                holder.bulletsTitle?.visibility = View.VISIBLE
                holder.bulletsTitle?.text = title
            }
            val bulletsAdapter = BulletsAdapter3(textList)
            holder.bulletList?.layoutManager = LinearLayoutManager(context)
            holder.bulletList?.adapter = bulletsAdapter
        } else if (articleComponent.type == ArticleComponentType.HTML.type) {
            // Each widget field exists only in its own layout, so each case writes to the one view
            // inflated for that embedType. An embedType that matches no case binds nothing.
            when {
                articleComponent.embedType == ArticleComponentType.YOUTUBE.type -> {
                    // Youtube component
                    holder.youtube?.setHtml(articleComponent.htmlText)
                }
                articleComponent.embedType == ArticleComponentType.GOOGLE_MAPS.type -> {
                    // Google Maps component
                    holder.googleMaps?.setHtml(articleComponent.htmlText)
                }
                articleComponent.embedType == ArticleComponentType.TWITTER.type -> {
                    // Twitter component
                    holder.twitter?.setHtml(articleComponent.htmlText)
                }
                articleComponent.embedType == ArticleComponentType.FACEBOOK.type -> {
                    // Facebook component
                    holder.facebook?.setHtml(articleComponent.htmlText)
                }
                articleComponent.embedType == ArticleComponentType.INSTAGRAM.type -> {
                    // Instagram component
                    holder.instagram?.setHtml(articleComponent.htmlText)
                }
                articleComponent.embedType == ArticleComponentType.TIKTOK.type -> {
                    // Tiktok component
                    holder.tiktok?.setHtml(articleComponent.htmlText)
                }
                articleComponent.embedType == ArticleComponentType.IFRAME.type -> {
                    // General WebView component
                    holder.generalWebView?.setHtml(articleComponent.htmlText)
                }
            }
        } else if (articleComponent.type == ArticleComponentType.TITLE.type) {
            // Titles are shown in body_title, which only item_article_body_title contains.
            holder.bodyTitle?.text = articleComponent.text
        } else if (articleComponent.type == ArticleComponentType.VIDEO.type) {
            // Video rows reuse the inline image component: the title becomes the caption, the
            // count label is hidden, and the first image, if any, is the thumbnail.
            val images: List<Image> = components[position].images

            holder.bodyImage?.setCaption(articleComponent.title)
            holder.bodyImage?.imageCountView?.visibility = View.GONE
            if (images.isNotEmpty() && holder.bodyImage?.image != null) {
                // The !! calls hold because the check just above found both bodyImage and its
                // image non-null, and holder fields are vals.
                holder.bodyImage!!.image!!.loadImageUrl(
                    context!!,
                    images[0].url,
                    R.drawable.placeholder_16x9_dark
                )
            }
            // The play button is shown only when the component has a video URL.
            if (articleComponent.url.isNotEmpty()) {
                holder.bodyImage?.playButton?.visibility = View.VISIBLE
            } else {
                holder.bodyImage?.playButton?.visibility = View.GONE
            }
            // The lambda reads the article property when it is tapped, not when it is bound. If
            // updateItems runs in between, the extras come from the newer article.
            holder.bodyImage?.setOnClickListener { view ->
                val intent = Intent(view.context, VideoDetailActivity::class.java)
                // video_url and article_url both carry the component's url, and article_id carries
                // the component's uuid rather than an article id.
                intent.putExtra("video_url", articleComponent.url)
                intent.putExtra("article_id", articleComponent.uuid)
                intent.putExtra("article_url", articleComponent.url)
                intent.putExtra("video_title", articleComponent.title)
                intent.putExtra("screen_name", article.screenName)
                intent.putExtra("section", article.gaSection)
                intent.putExtra("sub_section", article.gaSubSection)
                intent.putExtra("content_type", article.type)
                intent.putExtra("article_pub_date", article.publishedDate)

                view.context.startActivity(intent)
            }
        } else if (articleComponent.type == ArticleComponentType.QUOTE.type) {
            holder.quote?.setQuote(articleComponent.text)
            holder.quote?.setQuoteName(articleComponent.source)
            holder.quote?.setQuoteSource(articleComponent.sourceRef)
        } else if (articleComponent.type == ArticleComponentType.PDF.type) {
            // The title is set first. setLink then receives the component text, URL, screen name
            // and the google_analytics flag read above.
            holder.bodyText?.text = articleComponent.title
            holder.bodyText?.let {
                it.setLink(
                    articleComponent.text,
                    articleComponent.url,
                    holder.itemView.context,
                    article.screenName,
                    googleAnalytics
                )
            }
            // This is an assignment, not a bitwise or, so the paint is left with the underline
            // flag alone.
            holder.bodyText?.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        } else if (articleComponent.type == ArticleComponentType.FACT_CHECK.type) {
            // Nothing is bound for fact check components
        } else if (articleComponent.type == ArticleComponentType.DISCLAIMER.type) {
            // Only the text is bound. Fact check rows, by contrast, bind nothing.
            holder.articleDisclaimerComponent?.setDisclaimer(articleComponent.text)
        } else if (articleComponent.type == ArticleComponentType.AD.type) {

            // A new ad view is created on every bind of an ad row.
            val adView = AdManagerAdView(holder.itemView.context)
            // An ad type that matches none of these cases loads no ad.
            when {
                // Maps the component's Android ad type code to a fixed AdSize. The size must be
                // set before loadAd is called.
                articleComponent.adTypeMobileAndroid == AdType.BANNER.code -> adView.setAdSize(
                    AdSize.BANNER
                )
                articleComponent.adTypeMobileAndroid == AdType.LARGE_BANNER.code -> adView.setAdSize(
                    AdSize.LARGE_BANNER
                )
                articleComponent.adTypeMobileAndroid == AdType.FULL_BANNER.code -> adView.setAdSize(
                    AdSize.FULL_BANNER
                )
                articleComponent.adTypeMobileAndroid == AdType.MEDIUM_RECTANGLE.code -> adView.setAdSize(
                    AdSize.MEDIUM_RECTANGLE
                )
                articleComponent.adTypeMobileAndroid == AdType.LEADERBOARD.code -> adView.setAdSize(
                    AdSize.LEADERBOARD
                )
                else -> {
                    adView.destroy()
                    return
                }
            }
            // The unit id is the ad_unit_prefix string followed directly by the article's adUnit,
            // with no separator added.
            adView.adUnitId = holder.itemView.context.getString(R.string.ad_unit_prefix) + article.adUnit
            val adRequest =
                AdManagerAdRequest.Builder().build()
            // Loading starts here, before the view is added to the layout below.
            adView.loadAd(adRequest)
            // A layout with more than one child is treated as still holding the ad from an earlier
            // bind as its last child. That child is destroyed and removed. For example, 2 children
            // (one from the layout plus an old ad) drop to 1 and then return to 2 once the new ad
            // is added, so a recycled holder keeps only one ad.
            if (holder.adComponent?.adLayout != null && holder.adComponent!!.adLayout!!.childCount > 1) {
                (holder.adComponent!!.adLayout!!.getChildAt(holder.adComponent!!.adLayout!!.childCount - 1) as? AdManagerAdView)?.destroy()
                holder.adComponent!!.adLayout!!.removeViewAt(holder.adComponent!!.adLayout!!.childCount - 1)
            }
            // The ad view fills the ad component's layout.
            holder.adComponent?.adLayout?.addView(
                adView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

        }
    }

    /**
     * One row per component, with no header or footer rows.
     */
    override fun getItemCount(): Int {
        return components.size
    }

    /**
     * Replaces both fields but calls no notify method and leaves the shared builder untouched. The
     * caller must trigger the redraw.
     */
    fun updateItems(
        article: Article,
        components: List<ArticleComponentAndRelations>
    ) {
        this.article = article
        this.components = components
    }

    /**
     * The id returned here is the viewType that onCreateViewHolder receives, so every id returned
     * needs a layout there. Branches are tried in order and the first match returns.
     */
    override fun getItemViewType(position: Int): Int {
        var articleComponent = components[position].articleComponent
        if (articleComponent.type == ArticleComponentType.TEXT.type) {
            return ArticleComponentType.TEXT.id
        } else if(articleComponent.type == ArticleComponentType.RELATED_ARTICLE.type) {
            // The related-article layout depends on whether the component has images. This must
            // stay in step with the bind branch that tests the same condition.
            if (articleComponent.images.isEmpty())
                return ArticleComponentType.ALSO_READ.id
            else
                return ArticleComponentType.HORIZONTAL_ARTICLE_CARD.id
        } else if (articleComponent.type == ArticleComponentType.IMAGE.type) {
            return ArticleComponentType.IMAGE.id
        }  else if (articleComponent.type == ArticleComponentType.BULLET_POINTS.type) {
            // A style matching neither list type falls through to the final return.
            when {
                articleComponent.style == ArticleComponentType.UNORDERED_LIST.type -> {
                    return ArticleComponentType.UNORDERED_LIST.id
                }
                articleComponent.style == ArticleComponentType.ORDERED_LIST.type -> {
                    return ArticleComponentType.ORDERED_LIST.id
                }
            }
        } else if (articleComponent.type == ArticleComponentType.LINK_LIST.type) {
            return ArticleComponentType.LINK_LIST.id
        } else if (articleComponent.type == ArticleComponentType.HYPERLINK.type) {
            return ArticleComponentType.HYPERLINK.id
        } else if (articleComponent.type == ArticleComponentType.HTML.type) {
            // An embedType matching none of these falls through to the final return and gets a
            // text row.
            when {
                articleComponent.embedType == ArticleComponentType.YOUTUBE.type -> {
                    return ArticleComponentType.YOUTUBE.id
                }
                articleComponent.embedType == ArticleComponentType.GOOGLE_MAPS.type -> {
                    return ArticleComponentType.GOOGLE_MAPS.id
                }
                articleComponent.embedType == ArticleComponentType.TWITTER.type -> {
                    return ArticleComponentType.TWITTER.id
                }
                articleComponent.embedType == ArticleComponentType.FACEBOOK.type -> {
                    return ArticleComponentType.FACEBOOK.id
                }
                articleComponent.embedType == ArticleComponentType.INSTAGRAM.type -> {
                    return ArticleComponentType.INSTAGRAM.id
                }
                articleComponent.embedType == ArticleComponentType.TIKTOK.type -> {
                    return ArticleComponentType.TIKTOK.id
                }
                articleComponent.embedType == ArticleComponentType.IFRAME.type -> {
                    return ArticleComponentType.IFRAME.id
                }
            }
        } else if (articleComponent.type == ArticleComponentType.TITLE.type) {
            return ArticleComponentType.TITLE.id
        } else if (articleComponent.type == ArticleComponentType.VIDEO.type) {
            return ArticleComponentType.VIDEO.id
        } else if (articleComponent.type == ArticleComponentType.PDF.type) {
            return  ArticleComponentType.PDF.id
        } else if (articleComponent.type == ArticleComponentType.QUOTE.type) {
            return  ArticleComponentType.QUOTE.id
        } else if (articleComponent.type == ArticleComponentType.FACT_CHECK.type) {
            return  ArticleComponentType.FACT_CHECK.id
        } else if (articleComponent.type == ArticleComponentType.DISCLAIMER.type) {
            return  ArticleComponentType.DISCLAIMER.id
        } else if (articleComponent.type == ArticleComponentType.AD.type) {
            return  ArticleComponentType.AD.id
        }
        // The fallback for NEW_LINE components and for anything unmatched above. It produces the
        // text layout, and its bind branch may do nothing.
        return ArticleComponentType.NEW_LINE.id
    }

    /**
     * Every field is looked up by id in whatever layout was inflated, so a field is null unless
     * that layout contains the id. Binding relies on ?. to skip the views a row doesn't have.
     */
    class ArticleComponentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bodyText: AppCompatTextView? = itemView.findViewById(R.id.body_text)
        val bodyTitle: AppCompatTextView? = itemView.findViewById(R.id.body_title)
        val bodyImage: InlineImageComponent? = itemView.findViewById(R.id.image_component)
        val bulletsTitle: AppCompatTextView? = itemView.findViewById(R.id.bullet_list_title)
        val bulletList: RecyclerView? = itemView.findViewById(R.id.bullet_list_recyclerview)
        val orderedList: RecyclerView? = itemView.findViewById(R.id.ordered_list_recyclerview)
        val facebook: FacebookWidgetComponent? = itemView.findViewById(R.id.facebook_component)
        val factCheck: FactCheckComponent? = itemView.findViewById(R.id.fact_check_component)
        val instagram: InstagramWidgetComponent? = itemView.findViewById(R.id.instagram_component)
        val tiktok: TikTokWidgetComponent? = itemView.findViewById(R.id.tiktok_component)
        val quote: QuoteComponent? = itemView.findViewById(R.id.quote_component)
        val twitter: TwitterWidgetComponent? = itemView.findViewById(R.id.twitter_component)
        val youtube: YoutubeWidgetComponent? = itemView.findViewById(R.id.youtube_component)
        val googleMaps: GoogleMapsWidgetComponent? = itemView.findViewById(R.id.google_maps_component)
        val generalWebView: GeneralWidgetComponent? = itemView.findViewById(R.id.general_webview_component)
        val alsoRead : AlsoReadComponent? = itemView.findViewById(R.id.also_read_component)
        val articleHorizontalCard : ArticleCardComponent? = itemView.findViewById(R.id.article_horizontal_card_component)
        val articleDisclaimerComponent : ArticleDisclaimerComponent? = itemView.findViewById(R.id.article_disclaimer_component)
        /**
         * Provides adLayout, the container that the AD branch adds ad views to and removes them
         * from.
         */
        val adComponent : ArticleAdComponent? = itemView.findViewById(R.id.article_ad_component)
    }

}
