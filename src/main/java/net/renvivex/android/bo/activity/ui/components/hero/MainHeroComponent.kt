/*
 * Builds a vertical hero block with an image, title, kicker and two vertical RecyclerViews, one
 * for small article rows and one for large ones, inflated once into this LinearLayout. Setters
 * write into the bound child and then request a redraw and relayout. Getters hand out the child
 * views themselves so callers can style or hide them. Each listing method feeds its own adapter,
 * which is kept for the component's lifetime.
 */
package net.renvivex.android.bo.activity.ui.components.hero

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.databinding.ViewMainHeroComponentBinding
import net.renvivex.android.bo.activity.ui.components.sectionlisting.SmallItemsListingAdapter

class MainHeroComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var binding: ViewMainHeroComponentBinding

    init {

        binding = ViewMainHeroComponentBinding.inflate(LayoutInflater.from(context), this, true)

        orientation = VERTICAL

        attrs?.let {
            val styledAttributes =
                context.obtainStyledAttributes(attrs, R.styleable.MainHeroComponent, 0, 0)

            // Recycle the typed array to free up resources
            styledAttributes.recycle()
        }
    }

    /**
     * Both adapters are created after init and reused across calls, so each later listing call
     * feeds the same adapter again rather than a new one.
     */
    private val smallItemsListingAdapter = SmallItemsListingAdapter()
    private val largeItemsListingAdapter = LargeItemsListingAdapter()

    val image
        get() = binding.imageComponent

    fun setImage(imageUrl: String?) {
        binding.imageComponent.setImage(imageUrl)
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

    /**
     * Returns the kickerLayout container, while setKicker writes only the txtKicker text inside
     * it.
     */
    val kicker: ConstraintLayout
        get() = binding.kickerLayout

    fun setKicker(kicker: String) {
        binding.txtKicker.text = kicker
        invalidate()
        requestLayout()
    }


    fun setSmallItemsListing(articles: List<ArticleAndMultimedia>) {
        binding.rvSmallItems.apply {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            smallItemsListingAdapter.setListItems(articles)
            adapter = smallItemsListingAdapter
        }
        invalidate()
        requestLayout()
    }

    /**
     * Follows the same sequence as setSmallItemsListing but on rvLargeItems: a new vertical layout
     * manager on each call, with items set on the shared large adapter before it is attached.
     */
    fun setLargeItemsListing(articles: List<ArticleAndMultimedia>) {
        binding.rvLargeItems.apply {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            largeItemsListingAdapter.setListItems(articles)
            adapter = largeItemsListingAdapter
        }
        invalidate()
        requestLayout()
    }
}
