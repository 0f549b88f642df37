/*
 * A LinearLayout with a title and a vertical RecyclerView that lists ArticleAndMultimedia items
 * through a single OpinionListing2ItemsAdapter. It inflates the same layout binding as the first
 * opinion listing component, but reads the OpinionListing2Component styleable and uses a different
 * items adapter. Callers use setTitle for the heading and setItemsList, which may be called
 * repeatedly, for the rows.
 */
package net.renvivex.android.bo.activity.ui.components.opinion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.databinding.ViewOpinionListing1ComponentBinding

class OpinionListing2Component      @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    // The binding is inflated and attached here, before init, so txtTitle and rvRecentlyPublished
    // exist for the setters.
    private var binding = ViewOpinionListing1ComponentBinding.inflate(LayoutInflater.from(context), this, true)

    private val opinionListingItemsAdapter: OpinionListing2ItemsAdapter

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OpinionListing2Component, 0, 0)
            typedArray.recycle()
        }
        // A single adapter instance serves every setItemsList call on this component.
        opinionListingItemsAdapter = OpinionListing2ItemsAdapter()
    }

    fun setTitle(label: String) {
        binding.txtTitle.text = label
        invalidate()
        requestLayout()
    }

    fun setItemsList(articles: List<ArticleAndMultimedia>) {
        // The layout manager is replaced on each call, always vertical and not reversed.
        val llm = LinearLayoutManager(binding.rvRecentlyPublished.context, LinearLayoutManager.VERTICAL, false)
        binding.rvRecentlyPublished.layoutManager = llm
        // This guard keeps a single divider however many times the list is set, as long as nothing
        // else adds a decoration.
        if (binding.rvRecentlyPublished.itemDecorationCount == 0) {
            binding.rvRecentlyPublished.addItemDecoration(
                DividerItemDecoration(
                    binding.rvRecentlyPublished.context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
        // The list is given to the adapter first, then the adapter is attached to the
        // RecyclerView.
        opinionListingItemsAdapter.setListItems(articles)
        binding.rvRecentlyPublished.adapter = opinionListingItemsAdapter
        // The new rows may change the component's height, so it is redrawn and measured again.
        invalidate()
        requestLayout()
    }
}
