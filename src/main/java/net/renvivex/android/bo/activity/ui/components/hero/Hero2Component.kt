/*
 * Lays out a hero block with a main image, main section and title, a second image with its own
 * title and section, a divider, and a vertical list of small article rows, all inflated once into
 * this vertical LinearLayout. Callers fill each view through the setters, which write into the
 * bound child and then request a redraw and relayout. They can also reach the child views directly
 * through the read-only getters. Three visibility methods switch the block between one-, two- and
 * multi-article shapes. Visibility persists between calls, so only setShowViewsIfMultipleArticles
 * brings hidden views back.
 */
package net.renvivex.android.bo.activity.ui.components.hero

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.databinding.ViewHero2ComponentBinding
import net.renvivex.android.bo.activity.ui.components.sectionlisting.SmallItemsListingAdapter

class Hero2Component @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var binding: ViewHero2ComponentBinding

    init {

        binding = ViewHero2ComponentBinding.inflate(LayoutInflater.from(context), this, true)

        orientation = VERTICAL

        attrs?.let {
            val styledAttributes =
                context.obtainStyledAttributes(attrs, R.styleable.Hero2Component, 0, 0)

            // Recycle the typed array to free up resources
            styledAttributes.recycle()
        }
    }

    /**
     * One adapter instance is kept for the component's lifetime and fed again by every
     * setSmallItemsListing call. It is created after the init block runs, which works because init
     * does not use it.
     */
    private val smallItemsListingAdapter = SmallItemsListingAdapter()

    /**
     * Hides the second image, its title and section, the divider and the list. The
     * mainImageComponent, txtMainSection, txtTitle and kicker views are left as they are.
     */
    fun setHideViewsIfOneArticle() {
        binding.apply {
            imageComponent.visibility = GONE
            title.visibility = GONE
            txtSection.visibility = GONE
            dividerLine.visibility = GONE
            rvSmallItems.visibility = GONE
        }
        invalidate()
        requestLayout()
    }

    /**
     * Hides only the divider and the list. If setHideViewsIfOneArticle ran earlier, the second
     * image, title and section stay hidden until setShowViewsIfMultipleArticles is called.
     */
    fun setHideViewsIfTwoArticles() {
        binding.apply {
            dividerLine.visibility = GONE
            rvSmallItems.visibility = GONE
        }
        invalidate()
        requestLayout()
    }

    fun setShowViewsIfMultipleArticles() {
        binding.apply {
            imageComponent.visibility = VISIBLE
            title.visibility = VISIBLE
            txtSection.visibility = VISIBLE
            dividerLine.visibility = VISIBLE
            rvSmallItems.visibility = VISIBLE
        }
        invalidate()
        requestLayout()
    }

    val mainImage
        get() = binding.mainImageComponent

    fun setMainImage(imageUrl: String?) {
        binding.mainImageComponent.setImage(imageUrl)
        invalidate()
        requestLayout()
    }

    val mainSection: AppCompatTextView
        get() = binding.txtMainSection

    fun setMainSection(mainSection: String) {
        binding.txtMainSection.text = mainSection
        invalidate()
        requestLayout()
    }

    val txtTitle
        get() = binding.txtTitle

    fun setTxtTitle(label: String) {
        binding.txtTitle.text = label
        invalidate()
        requestLayout()
    }

    fun setImage(imageUrl: String?) {
        binding.imageComponent.setImage(imageUrl)
        invalidate()
        requestLayout()
    }

    val image
        get() = binding.imageComponent

    /**
     * Only switches the play icon on and does not request a relayout; nothing in this class
     * switches it off again.
     */
    fun enableMainImagePlayButton() {
        binding.mainImageComponent.setShowVideoPlayIcon(true)
    }

    fun enableSecondImagePlayButton() {
        binding.imageComponent.setShowVideoPlayIcon(true)
    }

    fun setTitle(label: String) {
        binding.title.text = label
        invalidate()
        requestLayout()
    }

    /**
     * This is a different view from txtTitle: title is bound to binding.title, which
     * setHideViewsIfOneArticle hides along with the second image, while txtTitle is bound to
     * binding.txtTitle.
     */
    val title: AppCompatTextView
        get() = binding.title

    fun setSection(label: String) {
        binding.txtSection.text = label
        invalidate()
        requestLayout()
    }

    val section: AppCompatTextView
        get() = binding.txtSection

    fun setKicker(kicker: String) {
        binding.articleKicker.text = kicker
        invalidate()
        requestLayout()
    }

    /**
     * Returns the whole kickerLayout container, while setKicker writes only the articleKicker text
     * inside it.
     */
    val kicker: ConstraintLayout
        get() = binding.kickerLayout

    val kickerTopDivider: View
        get() = binding.topDivider

    val kickerBottomDivider: View
        get() = binding.bottomDivider


    /**
     * Builds a fresh vertical LinearLayoutManager on each call and fills the shared adapter before
     * attaching it, so the RecyclerView binds the new items. This method does not change the
     * list's visibility, so an empty list still takes whatever visibility was last set.
     */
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
}
