package net.renvivex.android.bo.activity.ui.article.timeline.customviews

import android.content.Context
import android.util.AttributeSet

/**
 * An expandable list that is as tall as all its rows, so it does not scroll by itself and can sit
 * inside a scroll view.
 */
class NonScrollExpandableListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.expandableListViewStyle
) : AnimatedExpandableListView(context, attrs, defStyle) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The largest height a measure spec can carry, as an upper bound: the list measures every row.
        val fullHeight = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, fullHeight)
    }
}
