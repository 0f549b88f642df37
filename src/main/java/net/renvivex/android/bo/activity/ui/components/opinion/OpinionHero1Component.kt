/*
 * A compound LinearLayout that inflates its own layout and fills a hero block for an opinion
 * piece: a main image, an author image, a title and source line, the opinion author's picture,
 * name, position, title and description, and a list of related articles. Each setter writes into
 * the matching child view and then calls invalidate and requestLayout, so a change in content size
 * is measured and drawn again. The matching getters return the child views themselves, so callers
 * can style them directly. The list reuses one adapter built in init, and its rows come from
 * OpinionItemsHolderFactory.
 */
package net.renvivex.android.bo.activity.ui.components.opinion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.databinding.ViewOpinionHero1ComponentBinding
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.components.ImageComponentWithoutCaption
import net.renvivex.android.bo.activity.utils.loadImageUrl

class OpinionHero1Component @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Set in init by inflating with attachToRoot true, so the inflated views become children of
     * this layout. Every getter and setter reads it, and init runs inside construction, so it is
     * always set once the object exists.
     */
    private lateinit var binding: ViewOpinionHero1ComponentBinding
    /**
     * Assigned once in init, after the binding. The same adapter instance is handed to the
     * RecyclerView on every setNewsItemsListing call.
     */
    private val newsItemsAdapter: GenericAdapter<ArticleAndMultimedia>

    val mainImage: ImageComponentWithoutCaption
        get() = binding.mainImageComponent

    fun setMainImage(imageUrl: String?) {
        binding.mainImageComponent.setImage(imageUrl)
        invalidate()
        requestLayout()
    }

    val imageAuthor: AppCompatImageView
        get() = binding.imgAuthor

    fun setImageAuthor(imageUrl: String?) {
        // Loads at the fixed pixel size from the source_image dimensions, with the dark 1x1
        // placeholder. setImageOpinionAuthor uses the same size and placeholder.
        binding.imgAuthor.loadImageUrl(
            context = context,
            imageUrl = imageUrl,
            width = resources.getDimensionPixelSize(R.dimen.source_image_width),
            height = resources.getDimensionPixelSize(R.dimen.source_image_height),
            placeholder = R.drawable.placeholder_1x1_dark
        )
        invalidate()
        requestLayout()
    }

    val title: AppCompatTextView
        get() = binding.txtTitle

    fun setTitle(label: String) {
        binding.txtTitle.text = label
        invalidate()
        requestLayout()
    }

    val source: AppCompatTextView
        get() = binding.txtSource

    fun setSource(label: String) {
        binding.txtSource.text = label
        invalidate()
        requestLayout()
    }

    val imageOpinionAuthor: AppCompatImageView
        get() = binding.imgOpinionAuthor

    fun setImageOpinionAuthor(imageUrl: String?) {
        binding.imgOpinionAuthor.loadImageUrl(
            context = context,
            imageUrl = imageUrl,
            width = resources.getDimensionPixelSize(R.dimen.source_image_width),
            height = resources.getDimensionPixelSize(R.dimen.source_image_height),
            placeholder = R.drawable.placeholder_1x1_dark
        )

        invalidate()
        requestLayout()
    }

    val opinionAuthorName: AppCompatTextView
        get() = binding.txtOpinionAuthorName

    fun setOpinionAuthorName(label: String) {
        binding.txtOpinionAuthorName.text = label
        invalidate()
        requestLayout()
    }

    val opinionAuthorPosition: AppCompatTextView
        get() = binding.txtOpinionAuthorPosition

    fun setOpinionAuthorPosition(label: String) {
        binding.txtOpinionAuthorPosition.text = label
        invalidate()
        requestLayout()
    }

    val opinionAuthorTitle: AppCompatTextView
        get() = binding.txtOpinionAuthorTitle

    fun setOpinionAuthorTitle(label: String) {
        binding.txtOpinionAuthorTitle.text = label
        invalidate()
        requestLayout()
    }

    val opinionAuthorDesc: AppCompatTextView
        get() = binding.txtOpinionAuthorDesc

    fun setOpinionAuthorDesc(label: String) {
        binding.txtOpinionAuthorDesc.text = label
        invalidate()
        requestLayout()
    }

    /**
     * Replaces the whole listing. A new vertical, non-reversed layout manager is installed on
     * every call.
     */
    fun setNewsItemsListing(articles: List<ArticleAndMultimedia>) {
        binding.rvNewsItems.apply {
            layoutManager = LinearLayoutManager(context, VERTICAL, false)
            // The items are loaded into the adapter before it is attached, so the RecyclerView
            // sees the new list as soon as it gets the adapter.
            newsItemsAdapter.setListItems(articles)
            adapter = newsItemsAdapter
        }

        invalidate()
        requestLayout()
    }

    init {
        binding = ViewOpinionHero1ComponentBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.OpinionHero1Component, 0, 0).run {
                recycle()
            }
        }

        // Lists the related opinion articles, one author card per item
        newsItemsAdapter = object : GenericAdapter<ArticleAndMultimedia>() {
            // Every position uses item_opinion, so the list has a single row layout.
            override fun getLayoutId(position: Int, obj: ArticleAndMultimedia): Int = R.layout.item_opinion

            // The factory returns an OpinionItemViewHolder whatever viewType it is given.
            override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder =
                OpinionItemsHolderFactory.create(view, viewType)
        }
    }
}
