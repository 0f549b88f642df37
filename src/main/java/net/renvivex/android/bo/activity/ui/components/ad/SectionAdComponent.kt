/*
 * Hosts the section ad layout. It inflates that layout into itself once at construction and
 * exposes the container and title as read-only properties that read the binding on each access.
 */
package net.renvivex.android.bo.activity.ui.components.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ViewSectionAdComponentBinding

class SectionAdComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var binding: ViewSectionAdComponentBinding

    init {
        // Inflate view
        binding = ViewSectionAdComponentBinding.inflate(LayoutInflater.from(context), this, true)

        if(attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.SectionAdComponent, 0, 0)

            // Close typed array
            attributes.recycle()
        }
    }

    /**
     * Get ad container
     */
    val adLayout: LinearLayout get() = binding.sectionAdLayout

    /**
     * Get ad title
     */
    val adTitle: AppCompatTextView get() = binding.adTitle
}
