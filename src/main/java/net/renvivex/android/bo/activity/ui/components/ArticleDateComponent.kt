/*
 * A vertical LinearLayout holding the publish and update times. It inflates its layout into itself
 * when constructed, and the two setters write the given strings straight into their text views.
 */
package net.renvivex.android.bo.activity.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import net.renvivex.android.bo.activity.databinding.ViewArticleDateComponentBinding

/**
 * Published and updated time of an article.
 */
class ArticleDateComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    val binding: ViewArticleDateComponentBinding = ViewArticleDateComponentBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
    }

    fun setPublishDate(publishDate: String) {
        // The string is shown exactly as given, with no date parsing or formatting here.
        binding.publishDate.text = publishDate
    }

    fun setUpdatedDate(updatedDate: String) {
        // An empty string leaves the view in place with no text.
        binding.updatedDate.text = updatedDate
    }
}
