/*
 * Builds a vertical most-read block: a view-binding layout is inflated into this LinearLayout, its
 * radio buttons, highlight images and time card are exposed for callers to wire up, and an adapter
 * made at construction fills the RecyclerView once setArticleListing is called. The binding
 * property is initialised before the init block runs, so the views exist before the adapter is
 * created.
 */
package net.renvivex.android.bo.activity.ui.components.mostread

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.databinding.ViewMostReadComponentBinding
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

class MostReadComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var binding: ViewMostReadComponentBinding =
        ViewMostReadComponentBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each getter reads the binding on every access instead of caching a view, so callers get the
     * view inside the inflated layout.
     */
    val viewedButton: RadioButton
        get() = binding.read

    val viewedButtonHighlight: AppCompatImageView
        get() = binding.horizontalDivider1

    val trendingButton: RadioButton
        get() = binding.shared

    val trendingButtonHighlight: AppCompatImageView
        get() = binding.horizontalDivider2

    val timeSelectionLayout: CardView
        get() = binding.toggleTimeCard

    val dayTab: RadioButton
        get() = binding.off

    val weekTab: RadioButton
        get() = binding.on

    val mostReadAdapter: GenericAdapter<Any>

    init {
        resources.getInteger(android.R.integer.config_shortAnimTime)

        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.MostReadComponent, 0, 0)
            attributes.recycle()
        }

        mostReadAdapter = MostReadAdapter()
    }

    /**
     * A null list skips setListItems, so the adapter keeps the items it already held, yet a fresh
     * vertical LinearLayoutManager is still installed and the adapter attached on every call;
     * items are set before the adapter is attached.
     */
    fun setArticleListing(articles: List<ArticleAndMultimedia>?) {
        with(binding.rvMostRead) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            articles?.run { mostReadAdapter.setListItems(this) }
            adapter = mostReadAdapter
        }
    }
}
