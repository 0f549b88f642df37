/*
 * Adds a fade-in to the children of a group that has just been expanded. The adapter marks the
 * group's position on expand. While that mark stands, each child view it hands out gets a 300 ms
 * alpha animation. The mark goes once the last child is built or the group collapses. Subclasses
 * supply the children through the two abstract methods.
 */
package net.renvivex.android.bo.activity.ui.article.timeline.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView

/**
 * ExpandableListView whose adapter hands out the "real" child views; a child view shown after its
 * group was expanded fades in.
 */
open class AnimatedExpandableListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.expandableListViewStyle
) : ExpandableListView(context, attrs, defStyle) {

    /**
     * Adapter for this list: subclasses give the child rows through getRealChildView and
     * getRealChildrenCount.
     */
    abstract class AnimatedExpandableListAdapter : BaseExpandableListAdapter() {

        /**
         * These are the group positions whose children are still to fade in. A set means that
         * expanding twice keeps one entry.
         */
        private val justExpanded = HashSet<Int>()

        abstract fun getRealChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, view: View?, parent: ViewGroup?): View

        abstract fun getRealChildrenCount(groupPosition: Int): Int

        override fun getChildrenCount(groupPosition: Int): Int = getRealChildrenCount(groupPosition)

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
            val child = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent)
            if (groupPosition in justExpanded) {
                child.startAnimation(AlphaAnimation(0f, 1f).apply { duration = ANIMATION_DURATION })
                // For three children, positions 0 and 1 fade, and 2 fades and clears the mark. If
                // the last child is never requested, the mark stays and the children fade again on
                // later binds.
                if (isLastChild) justExpanded.remove(groupPosition)
            }
            return child
        }

        override fun onGroupExpanded(groupPosition: Int) {
            super.onGroupExpanded(groupPosition)
            justExpanded.add(groupPosition)
        }

        override fun onGroupCollapsed(groupPosition: Int) {
            super.onGroupCollapsed(groupPosition)
            // This clears the mark, so the next expand starts fresh even if the last child never
            // showed.
            justExpanded.remove(groupPosition)
        }
    }

    companion object {
        private const val ANIMATION_DURATION = 300L
    }
}
