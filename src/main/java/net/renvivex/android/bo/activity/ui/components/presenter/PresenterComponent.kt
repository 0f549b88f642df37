/*
 * Hosts a presenter banner in a LinearLayout whose child views come from the
 * ViewPresenterComponent layout. Callers reach the banner through presenterBannerImage, for
 * example to load an image into it.
 */
package net.renvivex.android.bo.activity.ui.components.presenter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ViewPresenterComponentBinding

class PresenterComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Because attachToRoot is true, the inflated views are added as children of this LinearLayout
     * at construction.
     */
    private val binding = ViewPresenterComponentBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Each read returns the binding's view, so callers always get the one banner instance.
     */
    val presenterBannerImage: AppCompatImageView
        get() = binding.presenterBannerImage

    init {
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.PresenterComponent, 0, 0).apply {
                recycle()
            }
        }
    }
}
