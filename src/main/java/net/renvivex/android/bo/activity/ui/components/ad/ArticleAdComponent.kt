/*
 * Wraps the article ad layout in a LinearLayout. It inflates that layout into itself at
 * construction and exposes the ad container and title view for callers to fill.
 */
package net.renvivex.android.bo.activity.ui.components.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ViewArticleAdComponentBinding

class ArticleAdComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var binding: ViewArticleAdComponentBinding

    init {
        // Inflate view
        binding = ViewArticleAdComponentBinding.inflate(LayoutInflater.from(context), this, true)

        if(attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.ArticleAdComponent, 0, 0)

            // Close typed array
            attributes.recycle()
        }
    }

    /**
     * Get ad container
     */
    val adLayout: LinearLayout get() = binding.articleAdLayout

    /**
     * Get ad title
     */
    fun getAdTitle(): AppCompatTextView = binding.adTitle
}
