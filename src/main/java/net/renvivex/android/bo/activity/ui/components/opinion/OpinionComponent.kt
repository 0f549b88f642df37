/*
 * Shows a titled, horizontally scrolling opinion list inside this LinearLayout: the binding is
 * inflated as its child, an adapter is created at construction, and three setters colour the
 * dividers, set the title and hand articles to the adapter. Each setter ends with invalidate and
 * requestLayout so the change is redrawn and remeasured.
 */
package net.renvivex.android.bo.activity.ui.components.opinion

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.commons.data.model.Theme
import net.renvivex.android.bo.activity.databinding.ViewOpinionComponentBinding
import net.renvivex.android.bo.activity.utils.getRGBColor

class OpinionComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var binding: ViewOpinionComponentBinding =

        ViewOpinionComponentBinding.inflate(LayoutInflater.from(context), this, true)

    private val opinionItemsAdapter: OpinionItemsAdapter

    init {
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.OpinionComponent, 0, 0)
            attributes.recycle()
        }

        opinionItemsAdapter = OpinionItemsAdapter()
    }

    fun setTitleBoxColor(theme: Theme) {
        // kicker3 colours the top divider and kicker2 the bottom one; a null color leaves that
        // divider unchanged, and the first three entries are read as red, green and blue.
        val preTitleColor = theme.kicker3?.getRGBColor()
        preTitleColor?.let { binding.topDivider.setBackgroundColor(Color.rgb(it[0], it[1], it[2])) }

        val titleColor = theme.kicker2?.getRGBColor()
        titleColor?.let { binding.bottomDivider.setBackgroundColor(Color.rgb(it[0], it[1], it[2])) }

        invalidate()
        requestLayout()
    }

    fun setComponentTitle(label: String) {
        binding.titleOpinions.text = label

        invalidate()
        requestLayout()
    }

    fun setOpinionItemsListing(articles: List<ArticleAndMultimedia>) {
        with(binding.opinionsList) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            opinionItemsAdapter.setListItems(articles)
            adapter = opinionItemsAdapter
            // Disabling nested scrolling keeps this horizontal list out of its parent's nested
            // scroll handling.
            isNestedScrollingEnabled = false
        }

        invalidate()
        requestLayout()
    }
}
