/*
 * Compound vertical LinearLayout that inflates its own binding and shows a list of
 * ArticleAndMultimedia videos, plus two tab labels with dividers. Callers fill the list through
 * setVideoListing, which feeds the single KetchupVideosAdapter owned by the component. Tab text is
 * set through setTab1 and setTab2, and the getters expose the tab and divider views directly.
 */
package net.renvivex.android.bo.activity.ui.components.vod

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.databinding.ViewKetchupComponentBinding

class KetchupComponent @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    private lateinit var binding: ViewKetchupComponentBinding

    init {
        binding = ViewKetchupComponentBinding.inflate(LayoutInflater.from(context), this, true)
        orientation = LinearLayout.VERTICAL

        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.KetchupComponent, 0,0)
                    .apply {
                        recycle()}
        }
    }

    /**
     * Properties initialize in declaration order, so this adapter is created after the init block
     * runs; setVideoListing must therefore not be called from init.
     */
    private val videosAdapter = KetchupVideosAdapter()

    fun setVideoListing(videos: List<ArticleAndMultimedia>) {
        binding.videoSliderRecyclerview.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Items are handed over before the adapter is attached, and each call installs a fresh
            // vertical layout manager.
            videosAdapter.setListItems(videos)
            adapter = videosAdapter
        }
        // Together with requestLayout, this makes the component redraw and remeasure after the
        // list changes.
        invalidate()
        requestLayout()
    }

    val tab1 get() = binding.tab1

    fun setTab1(title: String) {
        binding.tab1.text = title
    }

    val tab1Divider get() = binding.horizontalDivider1

    val tab2 get() = binding.tab2

    fun setTab2(title: String) {
        binding.tab2.text = title
    }

    val tab2Divider get() = binding.horizontalDivider2
}
