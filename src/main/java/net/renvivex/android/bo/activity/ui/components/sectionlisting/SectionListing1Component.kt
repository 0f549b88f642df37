/*
 * A vertical LinearLayout that shows two article lists, one with large images and one compact,
 * each in its own RecyclerView from the inflated binding. Callers hand in the articles through
 * setLargeItemsListing and setSmallItemsListing. Each call sets a new vertical
 * LinearLayoutManager, loads the list into its adapter and attaches that adapter, then requests a
 * redraw and a new layout.
 */
package net.renvivex.android.bo.activity.ui.components.sectionlisting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.databinding.ViewSectionListing1ComponentBinding
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

class SectionListing1Component @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    private val binding = ViewSectionListing1ComponentBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Every position uses the item_image_listing layout, bound by ImageListingViewHolder.
     */
    private val largeItemsListingAdapter =
        object : GenericAdapter<ArticleAndMultimedia>() {
            override fun getLayoutId(position: Int, obj: ArticleAndMultimedia): Int {
                return R.layout.item_image_listing
            }

            override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
                return ImageListingViewHolder(view)
            }
        }

    /**
     * Every position uses item_listing_small, with holders from ListingSmallItemsHolderFactory.
     */
    private val smallItemsListingAdapter =
        object : GenericAdapter<ArticleAndMultimedia>() {
            override fun getLayoutId(position: Int, obj: ArticleAndMultimedia): Int {
                return R.layout.item_listing_small
            }

            override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
                return ListingSmallItemsHolderFactory.create(view, viewType)
            }
        }

    fun setLargeItemsListing(articles: List<ArticleAndMultimedia>) {
        with(binding.rvLargeItems) {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
            // The items are set before the adapter is attached, so the RecyclerView's first bind
            // already sees the new list.
            largeItemsListingAdapter.setListItems(articles)
            adapter = largeItemsListingAdapter
        }
        // Requesting layout makes this component measure itself again for the new list size.
        invalidate()
        requestLayout()
    }

    fun setSmallItemsListing(articles: List<ArticleAndMultimedia>) {
        with(binding.rvSmallItems) {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
            smallItemsListingAdapter.setListItems(articles)
            adapter = smallItemsListingAdapter
        }
        // Same redraw and relayout as the large list, so a change to the small list can also
        // change this view's height.
        invalidate()
        requestLayout()
    }

    init {
        // Stacks the inflated children vertically in this LinearLayout.
        orientation = VERTICAL
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.SectionListing1Component, 0, 0).apply {
                recycle()
            }
        }
    }

}
