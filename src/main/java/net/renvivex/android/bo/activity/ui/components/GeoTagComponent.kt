/*
 * Inflates the item_geo_tag layout into this LinearLayout and gives its two text views custom
 * typefaces loaded from font assets. The secondary constructors pass a null attribute set and a
 * zero default style down to the primary constructor, so everything happens in the init block.
 */
package net.renvivex.android.bo.activity.ui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.utils.inflate
import net.renvivex.android.bo.activity.utils.typeFont

class GeoTagComponent(context: Context, attrs: AttributeSet?, defStyle: Int) :
    LinearLayout(context, attrs, defStyle) {

    constructor(context: Context) : this (context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        inflate(R.layout.item_geo_tag)

        // Fonts are applied only when attrs is non-null, so a view built with just a Context keeps
        // the layout's default fonts.
        attrs?.let {
            // No attribute is read from this typed array, but it must still be recycled, as
            // happens below.
            val a = context.obtainStyledAttributes(
                it, R.styleable.GeoTagComponent, 0, 0)

            findViewById<AppCompatTextView>(R.id.title_geo_tag)
                .typeFont("font/renvivexBoutros2020-Regular.ttf")

            findViewById<AppCompatTextView>(R.id.txt_description)
                .typeFont("font/renvivexBoutros2020-Light.ttf")

            a.recycle()
        }

    }
}
