/*
 * A vertical block holding a horizontal list of video items and a "view all" text view that
 * callers wire up. setVideoListing builds the list's layout manager, loads the items into one
 * adapter, attaches it, and scrolls so the middle item sits near the leading edge. Each item row
 * is bound by VideoViewHolder.
 */
package net.renvivex.android.bo.activity.ui.components.vod

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.databinding.ViewVideoSliderComponentBinding
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.utils.getPixelsFromDps

class VideoSliderComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    val viewAllMedia: AppCompatTextView
        get() = binding.viewAllMedia

    private lateinit var binding: ViewVideoSliderComponentBinding

    init {
        binding = ViewVideoSliderComponentBinding.inflate(LayoutInflater.from(context), this, true)
        orientation = VERTICAL

        attrs?.let {
            val attributes =
                context.obtainStyledAttributes(it, R.styleable.VideoSliderComponent, 0, 0)


            attributes.recycle()
        }
    }

    fun setVideoListing(videos: List<ArticleAndMultimedia>) {
        with(binding.videoSliderRecyclerview) {
            // A new horizontal, non-reversed manager replaces any earlier one on every call.
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )

            // Items are loaded before the adapter is attached, so the list lays out with data
            // already present.
            videosAdapter.setListItems(videos)

            // The middle index uses integer division: 7 videos give index 3, 6 give 3, and an
            // empty list gives 0. That item is placed 50 dp from the start.
            adapter = videosAdapter
            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                (videos.size / 2), 50f.getPixelsFromDps()
            )
        }

        invalidate()
        requestLayout()
    }

    /**
     * This is declared after the init block, so it is only set once construction finishes. Calling
     * setVideoListing from init would reach it before it exists.
     */
    private val videosAdapter = object :
        GenericAdapter<ArticleAndMultimedia>(R.layout.item_article_video_layout, VideoViewHolder::class.java) {}

}
