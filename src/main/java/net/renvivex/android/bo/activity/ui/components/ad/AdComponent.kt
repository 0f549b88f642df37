/*
 * Compound view that inflates its ad layout into itself and hands out the container and title
 * views, so callers can place ad content and set its heading once construction has finished.
 */
package net.renvivex.android.bo.activity.ui.components.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ViewAdComponentBinding

class AdComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var binding: ViewAdComponentBinding

    init {
        // Inflate view
        binding = ViewAdComponentBinding.inflate(LayoutInflater.from(context), this, true)

        if(attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.AdComponent, 0, 0)

            // Close typed array
            attributes.recycle()
        }
    }

    /**
     * Get ad container
     */
    fun getAdLayout(): LinearLayout = binding.adLayout

    /**
     * Get ad title
     */
    fun getAdTitle(): AppCompatTextView = binding.adTitle
}
