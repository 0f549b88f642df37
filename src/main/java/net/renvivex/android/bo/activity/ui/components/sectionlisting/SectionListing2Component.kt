/*
 * Builds a vertical section block from an inflated layout with a title, a load-more button, two
 * theme-coloured dividers, a vertical list of small article items and a horizontally paged slider.
 * Callers push data in through the setters: setSmallItemsListing reuses one
 * SmallItemsListingAdapter for every call, while setSlidingList builds a new
 * SectionListing2NavigationAdapter each time. Most setters end with invalidate and requestLayout
 * so the view redraws and re-measures after its content changes.
 */
package net.renvivex.android.bo.activity.ui.components.sectionlisting

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.google.android.material.button.MaterialButton
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.commons.data.model.Theme
import net.renvivex.android.bo.activity.databinding.ViewSectionListing2ComponentBinding
import net.renvivex.android.bo.activity.utils.getRGBColor

class SectionListing2Component @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    /**
     * Set once in init and used by every setter and getter afterwards.
     */
    private lateinit var binding: ViewSectionListing2ComponentBinding

    init {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout itself.
        binding = ViewSectionListing2ComponentBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
        orientation = VERTICAL
        // The styled attributes are obtained and released without reading any value, so XML
        // attributes do not change this view yet.
        attrs?.let {
            val a = context.obtainStyledAttributes(
                attrs, R.styleable.SectionListing2Component, 0, 0
            )

            a.recycle()
        }
    }

    /**
     * Declared after init, so it is initialised only once init has finished; the init block does
     * not use it.
     */
    private val smallItemsListingAdapter = SmallItemsListingAdapter()

    fun setDividerColor(theme: Theme){
        // The colour list is read as red, green and blue from indices 0, 1 and 2; when kicker3 is
        // null the top divider keeps its current colour.
        var color: List<Int>? = theme.kicker3?.getRGBColor()
        if (color != null){
            binding.topDivider.setBackgroundColor(Color.rgb(color[0], color[1], color[2]))
        }
        // The same variable is reused for kicker2, which colours the bottom divider.
        color = theme.kicker2?.getRGBColor()
        if (color != null){
            binding.bottomDivider.setBackgroundColor(Color.rgb(color[0], color[1], color[2]))
        }
        invalidate()
        requestLayout()
    }

    /**
     * Define the label of the title of the section
     * @param label the string
     */
    fun setTxtTitle(label: String) {
        binding.txtTitle.text = label
        invalidate()
        requestLayout()
    }

    /*****Getters*******/

    fun getTitleTextView(): AppCompatTextView {
        return binding.txtTitle
    }

    fun getLoadMoreTextView(): MaterialButton {
        return binding.tvLoadMore
    }

    /**
     * Set the visibility of a Divider on the top of the small articles
     * @param show boolean
     */
    fun showDivider(show: Boolean) {
        if (show)
            binding.dividerLine.visibility = VISIBLE
        else
            binding.dividerLine.visibility = GONE
    }

    /**
     * Set the small items listing
     */
    fun setSmallItemsListing(articles: List<ArticleAndMultimedia>) {

        // A new vertical layout manager is set on every call, replacing the previous one.
        binding.rvSmallItems.layoutManager = LinearLayoutManager(
            binding.rvSmallItems.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        // The items go to the shared adapter first, and the adapter is then set on the list.
        smallItemsListingAdapter.setListItems(articles)

        binding.rvSmallItems.adapter = smallItemsListingAdapter
        invalidate()
        requestLayout()
    }

    /*
    * Set the big image slider
    */
    fun setSlidingList(articles: List<ArticleAndMultimedia>) {

        binding.rvHorizontal.layoutManager = LinearLayoutManager(
            binding.rvHorizontal.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // A fresh adapter is built from the given list on every call, so the slider shows only the
        // newest articles.
        val sectionListing2NavigationAdapter =
            SectionListing2NavigationAdapter(articles)
        binding.rvHorizontal.adapter = sectionListing2NavigationAdapter

        // A RecyclerView accepts only one fling listener, and attaching a second PagerSnapHelper
        // throws IllegalStateException; the check means the first call attaches it and later calls
        // skip that step.
        if (binding.rvHorizontal.onFlingListener == null) {
            PagerSnapHelper().attachToRecyclerView(binding.rvHorizontal)
        }
        invalidate()
        requestLayout()
    }
}
