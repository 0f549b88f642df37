/*
 * A LinearLayout that inflates a title and a vertical RecyclerView, then shows a list of
 * ArticleAndMultimedia items through one OpinionListing1ItemsAdapter. Callers set the heading with
 * setTitle and the rows with setItemsList. setItemsList may be called again with a new list.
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

class OpinionListing1Component        @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    // The binding is inflated and attached to this layout while fields initialise, before init
    // runs, so its views already exist when either setter is called.
    private var binding = ViewOpinionListing1ComponentBinding.inflate(LayoutInflater.from(context), this, true)
    private val opinionListingItemsAdapter: OpinionListing1ItemsAdapter

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OpinionListing1Component, 0, 0)
            typedArray.recycle()
        }
        // One adapter is created per component and reused by every setItemsList call.
        opinionListingItemsAdapter = OpinionListing1ItemsAdapter()
    }

    fun setTitle(label: String) {
        binding.txtTitle.text = label
        invalidate()
        requestLayout()
    }

    fun setItemsList(articles: List<ArticleAndMultimedia>) {
        // A fresh vertical, non-reversed LinearLayoutManager replaces the previous one on each
        // call.
        val llm = LinearLayoutManager(binding.rvRecentlyPublished.context, LinearLayoutManager.VERTICAL, false)
        binding.rvRecentlyPublished.layoutManager = llm
        // The count check stops repeated calls from stacking dividers: after three calls there is
        // still one divider, as long as nothing else adds a decoration.
        if (binding.rvRecentlyPublished.itemDecorationCount == 0) binding.rvRecentlyPublished.addItemDecoration(
            DividerItemDecoration(
                binding.rvRecentlyPublished.context,
                DividerItemDecoration.VERTICAL
            )
        )
        // Items are handed to the adapter before it is attached, so the first layout pass already
        // sees the new list.
        opinionListingItemsAdapter.setListItems(articles)
        binding.rvRecentlyPublished.adapter = opinionListingItemsAdapter
        // A new list can change the component's height, so it is redrawn and measured again.
        invalidate()
        requestLayout()
    }
}
