/*
 * Hosts a horizontal RecyclerView that shows join-community items. The view is inflated in init,
 * and callers then hand over the data through setJoinCommunityItems, which connects the list to
 * one adapter that lives as long as this component.
 */
package net.renvivex.android.bo.activity.ui.components.joincommunity

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.model.JoinCommunityTestItem
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.utils.inflate

class JoinCommunityComponent(context: Context, attrs: AttributeSet?, defStyle: Int) :
    LinearLayout(context, attrs, defStyle) {

    constructor(context: Context) : this (context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Every item uses item_join_community and a holder from JoinCommunityItemsHolderFactory. The
     * position and item passed in play no part in choosing the layout.
     */
    private val joinCommunityItemsAdapter: GenericAdapter<Any> = object : GenericAdapter<Any>() {
        public override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
            return JoinCommunityItemsHolderFactory.create(view, viewType)
        }

        override fun getLayoutId(position: Int, obj: Any): Int {
            return R.layout.item_join_community
        }
    }


    init {
        inflate(R.layout.view_join_community_component)

        // The styleable array is opened and recycled without reading any attribute.
        attrs?.let {
            val a = context.obtainStyledAttributes(
                it, R.styleable.JoinCommunityComponent, 0, 0)

            a.recycle()
        }

    }

    /**
     * Each call installs a new horizontal layout manager and attaches the same adapter again.
     * Calling it repeatedly replaces the list contents rather than adding to them.
     */
    fun setJoinCommunityItems(articles: List<JoinCommunityTestItem>) {
        val rvMain =
            findViewById<RecyclerView>(R.id.rv_main)
        rvMain.layoutManager =
            LinearLayoutManager(rvMain.context, LinearLayoutManager.HORIZONTAL, false)
        // Items are loaded into the adapter before it is attached, so the first layout pass
        // already sees the new list.
        joinCommunityItemsAdapter.setListItems(articles)
        rvMain.adapter = joinCommunityItemsAdapter
        // Redraws and remeasures this component, since the list height may change with its
        // contents.
        invalidate()
        requestLayout()
    }

}
