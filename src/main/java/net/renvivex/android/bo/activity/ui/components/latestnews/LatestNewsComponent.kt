/*
 * A LinearLayout that inflates its own layout and shows a latest-news block: a title, two dividers
 * tinted from a Theme, a vertical list and a load-more button that callers can reach. Callers fill
 * it through the setters, and each setter ends with invalidate and requestLayout so the change is
 * redrawn and measured again. List rows come from LatestViewHolderFactory.
 */
package net.renvivex.android.bo.activity.ui.components.latestnews

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.commons.data.model.Theme
import net.renvivex.android.bo.activity.databinding.ViewLatestNewsComponentBinding
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.utils.getRGBColor

class LatestNewsComponent : LinearLayout {

    /**
     * One adapter per component, reused across calls to setLatestNewsItems. The returned layout id
     * is what LatestViewHolderFactory.create matches its viewType against, so position 0 gets the
     * header holder and every other position gets the regular row.
     */
    private val latestAdapter = object : GenericAdapter<ArticleAndMultimedia>() {
        // The first item is shown as a header, the rest as regular rows
        override fun getLayoutId(position: Int, obj: ArticleAndMultimedia): Int {
            return if (position == 0) R.layout.item_latest_header else R.layout.item_latest
        }

        override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
            return LatestViewHolderFactory.create(view, viewType)
        }
    }
    private lateinit var binding: ViewLatestNewsComponentBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The binding is inflated with attachToRoot true, so the layout's views become children of
     * this LinearLayout. The styled attributes are obtained and recycled without any value being
     * read.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        binding = ViewLatestNewsComponentBinding.inflate(LayoutInflater.from(context), this, true)
        attrs?.let {
            val styledAttributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.LatestNewsComponent, 0, 0)
            styledAttributes.recycle()
        }
    }

    /**
     * Each divider is tinted only when its kicker colour exists, and otherwise keeps its current
     * colour. The first three entries of getRGBColor are used as red, green and blue, so kicker3
     * tints the top divider and kicker2 the bottom one.
     */
    fun setTitleBoxColor(theme: Theme){
        val colorRGB1 = if(theme.kicker3 !=null) theme.kicker3.getRGBColor() else null
        if (colorRGB1 != null)
            binding.topDivider.setBackgroundColor(Color.rgb(colorRGB1[0], colorRGB1[1], colorRGB1[2]))

        val colorRGB2 = if(theme.kicker2 !=null) theme.kicker2.getRGBColor() else null
        if (colorRGB2 != null)
            binding.bottomDivider.setBackgroundColor(Color.rgb(colorRGB2[0], colorRGB2[1], colorRGB2[2]))



        invalidate()
        requestLayout()
    }

    fun setComponentTitle(label: String){
        binding.titleLatest.text = label

        invalidate()
        requestLayout()
    }

    /**
     * Every call sets a new vertical layout manager and hands the list to the same adapter before
     * attaching it. A call with an empty list leaves no rows, not even a header.
     */
    fun setLatestNewsItems(articles: List<ArticleAndMultimedia>){

        binding.rvLatest.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL,false)
            latestAdapter.setListItems(articles)
            adapter = latestAdapter
        }

        invalidate()
        requestLayout()
    }

    /**
     * The button is exposed so the caller can attach its own load-more handling.
     */
    fun getLoadMoreButton() : MaterialButton{
        return binding.loadMoreButton
    }
}
