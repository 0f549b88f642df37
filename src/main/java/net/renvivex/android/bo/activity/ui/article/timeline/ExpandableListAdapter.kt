/*
 * Feeds an animated expandable list from one flat list of article components. Each item becomes a
 * group header, and the whole list appears again as the children under every group. Group views
 * show the item title and an expand or collapse label chosen from the expanded flag. Child views
 * show a title, and their time label and divider are restyled by child position. A view passed
 * back for reuse is filled again instead of inflated, so each styling branch sets both its on and
 * off state.
 */
package net.renvivex.android.bo.activity.ui.article.timeline

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponent
import net.renvivex.android.bo.activity.ui.article.timeline.customviews.AnimatedExpandableListView

class ExpandableListAdapter(private val context: Context, private val listItems: List<ArticleComponent>) :

    AnimatedExpandableListView.AnimatedExpandableListAdapter() {

    var inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Builds a child row by reusing the given view when there is one, or else by inflating the
     * timeline item layout, and then wraps the row in a new holder for lookups.
     */
    override fun getRealChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        view: View?,
        parent: ViewGroup?
    ): View {

        // getChild ignores groupPosition, so the same list entry appears at this child position
        // under every group.
        val item = getChild(groupPosition, childPosition)
        val childViewItem: View
        if (view == null) {
            childViewItem = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_timeline, parent, false)
        } else {
            childViewItem = view
        }

        val viewHolder = ChildHolder(childViewItem)
        viewHolder.txtTitle.text = item.title

        if (childPosition == 0) {

            // The first child pins the divider's top to the time label's top, so the line starts
            // at the label. Later children pin it to the row's top edge. Each branch clones the
            // current constraints and reapplies them, because a reused row may carry either
            // setting.
            val constraintSet = ConstraintSet()
            constraintSet.clone(viewHolder.constraintLayout)
            constraintSet.connect(
                R.id.divider_line, ConstraintSet.TOP, R.id.txt_time, ConstraintSet.TOP
            )

            constraintSet.applyTo(viewHolder.constraintLayout)
        } else {
            val constraintSet = ConstraintSet()
            constraintSet.clone(viewHolder.constraintLayout)
            constraintSet.connect(
                R.id.divider_line, ConstraintSet.TOP, R.id.constraint_layout, ConstraintSet.TOP
            )

            constraintSet.applyTo(viewHolder.constraintLayout)
        }

        // Only child position 2 gets the breaking news icon and a red background with white time
        // text. Other positions hide the icon and alternate by parity: position 1 or 3 uses the
        // outlined rectangle with primary-color text, while position 0 or 4 uses the filled dark
        // rectangle with white text.
        if (childPosition == 2) {
            viewHolder.breakingNewsIcon.visibility = View.VISIBLE;
            viewHolder.txtTime.setBackgroundResource(R.drawable.breaking_news_red_rectangle)
            viewHolder.txtTime.setTextColor(ContextCompat.getColor(context, android.R.color.white))
        } else {

            viewHolder.breakingNewsIcon.visibility = View.GONE;

            if (childPosition % 2 == 1) {
                viewHolder.txtTime.setBackgroundResource(R.drawable.dark_outlined_rectangle)
                viewHolder.txtTime.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                )
            } else {
                viewHolder.txtTime.setBackgroundResource(R.drawable.dark_rectangle)
                viewHolder.txtTime.setTextColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.white
                    )
                )
            }
        }


        return childViewItem

    }

    /**
     * Every group reports the full list size as its child count, so five components give five
     * groups of five children each.
     */
    override fun getRealChildrenCount(groupPosition: Int): Int {
        return listItems.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): ArticleComponent {
        return listItems.get(childPosition)
    }

    override fun getGroup(groupPosition: Int): ArticleComponent {
        return listItems.get(groupPosition)
    }

    override fun getGroupCount(): Int {
        return listItems.size
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        view: View?,
        parent: ViewGroup?
    ): View {
        val item = getGroup(groupPosition)

        val groupViewItem: View
        if (view == null) {
            groupViewItem = LayoutInflater.from(parent?.context)
                .inflate(R.layout.header_timeline, parent, false)
        } else {
            groupViewItem = view
        }

        val viewHolder = GroupHolder(groupViewItem)
        viewHolder.txtDateTitle.text = item.title

        // The label follows the expanded flag: it reads collapse while the group is open and
        // expand while it is closed.
        if (isExpanded) {
            viewHolder.txtCollapseTitle.text = context.resources.getString(R.string.collapse)
        } else {
            viewHolder.txtCollapseTitle.text = context.resources.getString(R.string.expand)
        }

        return groupViewItem

    }

    /**
     * IDs are the raw positions, and hasStableIds reports true, so an ID belongs to a position
     * rather than to a particular component.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Lookups run again on every bind, because a new holder is made each time. Each cast throws if
     * the layout lacks that ID or the view has another type.
     */
    private class ChildHolder(view: View) {

        val constraintLayout = view.findViewById(R.id.constraint_layout) as ConstraintLayout
        val breakingNewsIcon = view.findViewById(R.id.breaking_news_icon) as AppCompatImageView
        val txtTime = view.findViewById(R.id.txt_time) as TextView
        val txtTitle = view.findViewById(R.id.txt_title) as AppCompatTextView
        val txtBody = view.findViewById(R.id.txt_body) as AppCompatTextView

    }

    private class GroupHolder(view: View) {
        val txtDateTitle = view.findViewById(R.id.txt_date_title) as TextView
        val txtCollapseTitle = view.findViewById(R.id.txt_collapse_title) as TextView

    }
}
