/*
 * A vertical hero block for one video that inflates its own layout into itself, lets callers reach
 * the image and name views directly, and sets name, title and description text. Each setter writes
 * one text view, then asks for a redraw and a new layout pass, because new text can change the
 * block's height.
 */
package net.renvivex.android.bo.activity.ui.components.vod

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ViewVideoHeroComponentBinding
import net.renvivex.android.bo.activity.ui.components.ImageComponent
import net.renvivex.android.bo.activity.utils.forceRTL

class VideoHeroComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var binding: ViewVideoHeroComponentBinding

    val imageComponent: ImageComponent
        get() = binding.imageComponent

    val heroName: AppCompatTextView
        get() = binding.videoHeroName

    init {
        // Inflation has to come first: binding is lateinit, and the getters and setters all read
        // it.
        binding = ViewVideoHeroComponentBinding.inflate(LayoutInflater.from(context), this, true)
        orientation = VERTICAL

        attrs?.let {
            val attributes =
                context.obtainStyledAttributes(it, R.styleable.VideoHeroComponent, 0, 0)

            // The title is forced right-to-left only when attributes are passed, as when inflated
            // from XML; a view built in code with null attrs skips this.
            binding.videoHeroTitle.forceRTL()

            attributes.recycle()
        }
    }

    fun setName(title: String) {
        binding.videoHeroName.text = title

        invalidate()
        requestLayout()
    }

    fun setTitle(title: String) {
        binding.videoHeroTitle.text = title

        invalidate()
        requestLayout()
    }

    fun setDescription(description: String) {
        binding.videoHeroDescription.text = description

        invalidate()
        requestLayout()
    }

}
