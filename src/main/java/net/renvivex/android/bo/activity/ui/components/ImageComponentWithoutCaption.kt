/*
 * A vertical image view with no caption that inflates its own layout. When built from XML, it
 * reads its aspect ratio plus two visibility flags, one for a play button and one for a gradient
 * cover. After construction, setShowVideoPlayIcon can override the play-button flag, and setImage
 * loads a URL into the image at fixed listing dimensions with a placeholder.
 */
package net.renvivex.android.bo.activity.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ViewImageWithoutCaptionComponentBinding
import net.renvivex.android.bo.activity.utils.loadImageUrl

@SuppressLint("CustomViewStyleable")
class ImageComponentWithoutCaption @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var binding: ViewImageWithoutCaptionComponentBinding

    init {
        binding = ViewImageWithoutCaptionComponentBinding.inflate(LayoutInflater.from(context), this, true)
        orientation = VERTICAL

        if (attrs != null) {
            val typedAttr = context.obtainStyledAttributes(attrs, R.styleable.ImageComponentWithoutCaption, 0, 0)
            val ratioId = typedAttr.getResourceId(
                1, R.string.regular_header_image_ratio
            )
            val ratio = resources.getText(ratioId) as String
            val params = binding.articleImageLayout.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = ratio

            // Both flags default to false, so a view declared without them hides the play button
            // and the cover; GONE also frees their layout space.
            val isVisible =
                typedAttr.getBoolean(3, false)
            binding.videoPlayButton.visibility = if (isVisible) View.VISIBLE else View.GONE

            val isVisibleFullGradiant =
                typedAttr.getBoolean(2, false)
            binding.gradiantCover.visibility = if (isVisibleFullGradiant) View.VISIBLE else View.GONE

            this.invalidate()
            typedAttr.recycle()
        }

    }


    /**
     * This is the runtime counterpart of the XML flag read in init; whichever is applied last
     * decides visibility.
     */
    fun setShowVideoPlayIcon(isShown : Boolean) {
        binding.videoPlayButton.visibility = if(isShown) View.VISIBLE else View.GONE
    }

    fun setImage(imageUrl: String?) {

        // The URL, which may be null, goes to the shared loadImageUrl helper along with target
        // pixel sizes read from dimension resources and the placeholder drawable.
        binding.articleImage.loadImageUrl(context, imageUrl,
            context.resources.getDimensionPixelSize(R.dimen.large_listing_image_width),
            context.resources.getDimensionPixelSize(R.dimen.large_listing_image_height),
            R.drawable.placeholder_16x9_dark
        )

        this.invalidate()
        this.requestLayout()
    }

}
