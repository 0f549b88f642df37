/*
 * Strokes an arc that starts at twelve o'clock and sweeps angle degrees. Setting angle does not
 * redraw the view, so callers must invalidate it afterwards.
 */
package net.renvivex.android.bo.activity.ui.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A circle outline drawn clockwise from the top over [angle] degrees; CircleOutlineFillAnimation
 * moves the angle to fill it.
 */
class CircleOutline @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    var angle: Float = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Four dp in pixels, for example 8 px at density 2.
        strokeWidth = 4 * resources.displayMetrics.density
        color = Color.WHITE
    }
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by half the stroke keeps the centred stroke inside the view; an 8 px stroke on
        // a 100 px view gives an oval from 4 to 96.
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(bounds, -90f, angle, false, paint)
    }
}
