/*
 * Shows an editor's choice block: a labelled box with two coloured dividers above a horizontal,
 * page-snapping list of articles. The layout is inflated at construction, and one adapter is kept
 * for the view's whole life. Callers set the divider colours from a theme, the label and the
 * article list in any order, and each call asks for a redraw and relayout.
 */
package net.renvivex.android.bo.activity.ui.components.editorchoice

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.commons.data.model.Theme
import net.renvivex.android.bo.activity.databinding.ViewEditorChoiceComponentBinding
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.utils.getRGBColor

import timber.log.Timber

class EditorChoiceComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var binding: ViewEditorChoiceComponentBinding

    /**
     * Every item uses item_editor_choice and an EditorChoiceViewHolder, whatever its position or
     * view type.
     */
    private val largeItemsListingAdapter = object : GenericAdapter<ArticleAndMultimedia>() {
        override fun getLayoutId(position: Int, obj: ArticleAndMultimedia): Int = R.layout.item_editor_choice

        override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder = EditorChoiceViewHolder(view)
    }

    init {
        // Inflate view
        binding = ViewEditorChoiceComponentBinding.inflate(LayoutInflater.from(context), this, true)

        if(attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.EditorChoiceComponent, 0, 0)

            // Close typed array
            attributes.recycle()
        }
    }

    /**
     * Assign kicker colors to the dividers
     */
    fun setTitleBoxColor(theme: Theme) {
        // Top divider
        val topColor = theme.kicker3?.getRGBColor()
        // A null kicker or colour leaves that divider's current background unchanged. Indices 0, 1
        // and 2 feed red, green and blue to Color.rgb, so each should lie in 0 to 255.
        if(topColor != null) {
            binding.topDivider.setBackgroundColor(Color.rgb(topColor[0], topColor[1], topColor[2]))
        }

        // Bottom divider
        val bottomColor = theme.kicker2?.getRGBColor()
        if(bottomColor != null) {
            binding.bottomDivider.setBackgroundColor(Color.rgb(bottomColor[0], bottomColor[1], bottomColor[2]))
        }

        invalidate()
        requestLayout()
    }

    /**
     * Set component title
     */
    fun setComponentTitle(label: String) {
        binding.txtLabel.text = label

        // A new label can change the view's height, so the view is re-measured as well as redrawn.
        invalidate()
        requestLayout()
    }

    /**
     * Set list items
     */
    fun setLargeItemsListing(articles: List<ArticleAndMultimedia>) {
        // Each call builds a fresh horizontal layout manager and reuses the same adapter with the
        // new list.
        binding.editorChoiceList.apply {
            // Set orientation to horizontal
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            // Set list items
            largeItemsListingAdapter.setListItems(articles)

            // Set adapter to widget
            adapter = largeItemsListingAdapter

            // Keeps the horizontal list from joining nested scrolling with a scrolling parent.
            isNestedScrollingEnabled = false

            // PagerSnapHelper stops each fling on one item. Attaching it again to a list that
            // already has a fling listener, as on a second call here, throws
            // IllegalStateException. That exception is logged and ignored, so the existing
            // snapping stays.
            try {
                PagerSnapHelper().attachToRecyclerView(this)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        invalidate()
        requestLayout()
    }
}
