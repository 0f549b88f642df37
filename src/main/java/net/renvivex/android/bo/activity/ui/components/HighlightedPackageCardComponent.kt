/*
 * A vertical card view that inflates its own layout and offers setters for an image, a title and a
 * subtitle. Each setter writes into one bound child view and then asks for a redraw and a
 * re-layout.
 */
package net.renvivex.android.bo.activity.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ViewHighlightedPackageCardComponentBinding

@SuppressLint("CustomViewStyleable")
class HighlightedPackageCardComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var binding: ViewHighlightedPackageCardComponentBinding

    init {
        // Inflating with this as parent and attach set to true makes the layout's views children
        // of this LinearLayout, so the setters below can reach them through binding.
        binding = ViewHighlightedPackageCardComponentBinding.inflate(LayoutInflater.from(context), this, true)
        orientation = VERTICAL

        if (attrs != null) {
            val typedAttr = context.obtainStyledAttributes(attrs, R.styleable.HighlightedPackageCardComponent, 0, 0)

            binding.tvFullCoverage.setOnClickListener {

            }

            typedAttr.recycle()
        }

    }

    /**
     * The URL goes to the nested image component's own setImage. requestLayout follows because new
     * content can change the card's measured size.
     */
    fun setImage(imageUrl: String) {
        binding.imageComponent.setImage(imageUrl)
        this.invalidate()
        this.requestLayout()
    }

    fun setTitle(label: String) {
        binding.txtTitle.text = label
        this.invalidate()
        this.requestLayout()
    }

    fun setSubtitle(label: String) {
        binding.txtSubtitle.text = label
        this.invalidate()
        this.requestLayout()
    }
}
