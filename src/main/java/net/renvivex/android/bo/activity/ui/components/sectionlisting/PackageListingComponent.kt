/*
 * Composes a vertical section from one inflated layout: a highlighted package card, a main image
 * with a title and description, a list of live items, a timeline with an image, a title and an
 * article list, and a thumbnail with a horizontal_title text. Callers fill each part through its
 * setter after construction. Each setter finds its child by id in the inflated layout, updates it,
 * and then calls invalidate and requestLayout so the section redraws and remeasures. The live list
 * reuses one adapter for the component's whole life, while the timeline list gets a new adapter on
 * every call.
 */
package net.renvivex.android.bo.activity.ui.components.sectionlisting

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.model.LiveTestItem
import net.renvivex.android.bo.activity.ui.article.timeline.TimelineArticleAdapter
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.components.HighlightedPackageCardComponent
import net.renvivex.android.bo.activity.ui.components.ImageComponentWithoutCaption
import net.renvivex.android.bo.activity.utils.inflate

class PackageListingComponent(context: Context, attrs: AttributeSet?, defStyle: Int) :
    LinearLayout(context, attrs, defStyle) {

    constructor(context: Context) : this (context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Every live row uses item_package_live and a holder from LiveItemsHolderFactory, whatever its
     * position or data.
     */
    private val smallItemsListingAdapter: GenericAdapter<Any> = object : GenericAdapter<Any>() {
        public override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
            return LiveItemsHolderFactory.create(view, viewType)
        }

        override fun getLayoutId(position: Int, obj: Any): Int {
            return R.layout.item_package_live
        }
    }


    init {
        inflate(R.layout.view_section_package_listing_component)
        // The orientation is set in code, so the children stack vertically no matter what the
        // inflated layout declares for the root.
        orientation = VERTICAL

        // The styleable array is opened and recycled without reading any attribute.
        attrs?.let {
            val a = context.obtainStyledAttributes(
                it, R.styleable.PackageListingComponent, 0, 0)

            a.recycle()
        }

    }

    /**
     * The three package card setters pass their value to the HighlightedPackageCardComponent with
     * id package_card_component, which must exist in the inflated layout.
     */
    fun setPackageCardComponentImage(imageUrl: String) {
        findViewById<HighlightedPackageCardComponent>(R.id.package_card_component).setImage(imageUrl)
        invalidate()
        requestLayout()
    }

    fun setPackageCardComponentTitle(title: String) {
        findViewById<HighlightedPackageCardComponent>(R.id.package_card_component).setTitle(title)
        invalidate()
        requestLayout()
    }

    fun setPackageCardComponentSubtitle(subtitle: String) {
        findViewById<HighlightedPackageCardComponent>(R.id.package_card_component).setSubtitle(subtitle)
        invalidate()
        requestLayout()
    }

    /**
     * Sets the image on the ImageComponentWithoutCaption with id image_component. This is separate
     * from the timeline image below.
     */
    fun setImage(imageUrl: String) {
        findViewById<ImageComponentWithoutCaption>(R.id.image_component).setImage(imageUrl)
        invalidate()
        requestLayout()
    }

    fun setTitle(label: String) {
        findViewById<AppCompatTextView>(R.id.txt_title).text = label
        invalidate()
        requestLayout()
    }

    fun setDescription(label: String) {
        findViewById<AppCompatTextView>(R.id.txt_description).text = label
        invalidate()
        requestLayout()
    }

    /**
     * Each call installs a new vertical layout manager and refills the shared adapter before
     * attaching it. A repeated call replaces the listed items.
     */
    fun setLiveItemsListing(articles: List<LiveTestItem>) {
        val rvLiveItems =
            findViewById<RecyclerView>(R.id.rv_live_items)
        rvLiveItems.layoutManager =
            LinearLayoutManager(rvLiveItems.context, LinearLayoutManager.VERTICAL, false)
        smallItemsListingAdapter.setListItems(articles)
        rvLiveItems.adapter = smallItemsListingAdapter
        invalidate()
        requestLayout()
    }

    fun setTimeLineImage(imageUrl: String) {
        findViewById<ImageComponentWithoutCaption>(R.id.timeline_image_component).setImage(imageUrl)
        invalidate()
        requestLayout()
    }

    fun setTimelineTitle(label: String) {
        findViewById<AppCompatTextView>(R.id.timeline_title).text = label
        invalidate()
        requestLayout()
    }

    /**
     * Despite the local name rvLiveItems, this fills the rv_highlights list. It creates a new
     * TimelineArticleAdapter each time, so any earlier adapter state is dropped.
     */
    fun setTimelineList(articles: List<ArticleAndMultimedia>) {
        val rvLiveItems =
            findViewById<RecyclerView>(R.id.rv_highlights)
        rvLiveItems.layoutManager =
            LinearLayoutManager(rvLiveItems.context, LinearLayoutManager.VERTICAL, false)
        rvLiveItems.adapter = TimelineArticleAdapter(articles)
        invalidate()
        requestLayout()
    }

    /**
     * Picasso loads the image asynchronously, so the invalidate and requestLayout calls below run
     * before the bitmap reaches img_thumb.
     */
    fun setHorizontalItemImageThumb(imageUrl: String) {
        Picasso.get().load(imageUrl)
            .into(findViewById<AppCompatImageView>(R.id.img_thumb))
        invalidate()
        requestLayout()
    }

    fun setHorizontalTitle(label: String) {
        findViewById<AppCompatTextView>(R.id.horizontal_title).text = label
        invalidate()
        requestLayout()
    }


}
