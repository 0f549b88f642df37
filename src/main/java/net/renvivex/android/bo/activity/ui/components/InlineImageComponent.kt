/*
 * A vertical inline image view with a caption, an image count and a play button, inflated into
 * itself. When built from XML, it sets the caption font and a background placeholder. Afterwards,
 * callers change the count and caption text through setters or reach child views through getters.
 */
package net.renvivex.android.bo.activity.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ViewInlineImageComponentBinding
import net.renvivex.android.bo.activity.utils.typeFont

@SuppressLint("CustomViewStyleable")
class InlineImageComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var binding: ViewInlineImageComponentBinding

    init {
        binding = ViewInlineImageComponentBinding.inflate(LayoutInflater.from(context), this, true)
        orientation = VERTICAL
        if (attrs != null) {
            // Reads the ImageComponent styleable rather than its own, so index 0 here takes the
            // same attribute that ImageComponent uses for its background drawable.
            val typedAttr = context.obtainStyledAttributes(attrs, R.styleable.ImageComponent, 0, 0)
            // The custom font is applied only inside this branch, so an instance created in code
            // without attributes keeps the caption's layout font.
            binding.imageCaption.typeFont("font/renvivexBoutros2020-Regular.ttf")
            val drawable = resources.getDrawable(
                typedAttr.getResourceId(
                    0, R.drawable.placeholder_16x9_dark
                ), null
            )
            binding.articleImage.background = drawable

            this.invalidate()
            typedAttr.recycle()
        }

    }


    val image: AppCompatImageView get() = binding.articleImage

    fun setImageCount(count: String) {
        this.binding.articleImageCount.text = count
        this.invalidate()
        this.requestLayout()
    }

    fun getImageCount(): CharSequence {
        return binding.articleImageCount.text
    }

    val imageCountView: AppCompatTextView get() = binding.articleImageCount

    val playButton: AppCompatImageView get() = binding.videoPlayButton

    fun setCaption(caption: String) {
        this.binding.imageCaption.text = caption
        this.invalidate()
        this.requestLayout()
    }

    /**
     * caption and imageCaption return the same TextView, so text set through either one is seen by
     * both.
     */
    val caption: AppCompatTextView get() = binding.imageCaption

    val imageCaption: AppCompatTextView get() = binding.imageCaption

    val imageDivider: View get() = binding.imageDivider
}
