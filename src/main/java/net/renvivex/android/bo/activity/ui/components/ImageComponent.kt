/*
 * A vertical image block that inflates its layout into itself. When XML attributes are present,
 * they set the image frame's aspect ratio and background placeholder once, at construction. After
 * that, callers change the count and caption text through setters or reach child views directly
 * through read-only getters.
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
import androidx.constraintlayout.widget.ConstraintLayout
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ViewImageComponentBinding

@SuppressLint("CustomViewStyleable")
class ImageComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Readable from outside but only assigned here in init.
     */
    lateinit var binding: ViewImageComponentBinding
        private set

    init {
        binding = ViewImageComponentBinding.inflate(LayoutInflater.from(context), this, true)
        orientation = VERTICAL

        if (attrs != null) {
            val typedAttr = context.obtainStyledAttributes(attrs, R.styleable.ImageComponent, 0, 0)
            // getResourceId returns the given default when the attribute at this index is absent
            // from the XML, so an unset ratio falls back to the regular header ratio string.
            val ratioId = typedAttr.getResourceId(
                2, R.string.regular_header_image_ratio
            )
            val ratio = resources.getText(ratioId) as String
            val params = binding.articleImageLayout.layoutParams as ConstraintLayout.LayoutParams
            // dimensionRatio takes a ConstraintLayout "W:H" string; with one side at
            // match-constraint, "16:9" on a 320px-wide frame yields a 180px height.
            params.dimensionRatio = ratio
            val drawable = resources.getDrawable(
                typedAttr.getResourceId(
                    0, R.drawable.placeholder_16x9_dark
                ), null
            )
            binding.articleImage.background = drawable

            this.invalidate()
            // The typed array must be recycled once all reads are done, so this stays last.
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

    val caption: AppCompatTextView get() = binding.imageCaption

    val imageCaption: AppCompatTextView get() = binding.imageCaption

    val imageDivider: View get() = binding.imageDivider

}
