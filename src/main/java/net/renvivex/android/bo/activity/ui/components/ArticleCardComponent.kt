/*
 * Lays out an article card vertically from its own inflated layout, with a title and a section
 * label. Both setters update the text and re-layout the view. Both getters return the underlying
 * text views rather than their text, so callers can style them, attach listeners or read the text.
 */
package net.renvivex.android.bo.activity.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ViewArticleCardComponentBinding

class ArticleCardComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var binding: ViewArticleCardComponentBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewArticleCardComponentBinding.inflate(inflater, this, true)
        // Set after inflation so the children added by inflate stack vertically regardless of the
        // XML orientation.
        this.orientation = VERTICAL

        attrs?.let {
            val ta = context.obtainStyledAttributes(
                it,
                R.styleable.ArticleCardComponent, 0, 0
            )

            ta.recycle()
        }
    }

    /**
     * invalidate and requestLayout make the card redraw and re-measure when the new title changes
     * its height.
     */
    fun setTitle(title: String) {
        binding.articleTitle.text = title
        invalidate()
        requestLayout()
    }

    /**
     * Returns the view itself; read its text property for the title string.
     */
    fun getTitle(): AppCompatTextView {
        return binding.articleTitle
    }

    fun setSection(section: String) {
        binding.articleSection.text = section
        invalidate()
        requestLayout()
    }

    fun getSection(): AppCompatTextView {
        return binding.articleSection
    }

}
