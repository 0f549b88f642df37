package net.renvivex.android.bo.activity.ui.animation

import android.view.animation.Animation
import android.view.animation.Transformation

import net.renvivex.android.bo.activity.ui.customviews.CircleOutline

/**
 * Animation for the circle outline view, filling it from its current
 * angle to a new one.
 *
 * @property newAngle the new angle to set after the animation runs
 */
class CircleOutlineFillAnimation(
  private var circleOutline: CircleOutline,
  newAngle: Int
) : Animation() {
  /**
   * Captured when the animation is constructed, not when it starts.
   */
  private var oldAngle: Float = circleOutline.angle
  private var newAngle: Float = newAngle.toFloat()

  /**
   * Apply transformation to the [circleOutline] View.
   */
  override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
    // With oldAngle 90, newAngle 270 and interpolatedTime 0.5, the angle is 180.
    val angle: Float = oldAngle + (newAngle - oldAngle) * interpolatedTime

    circleOutline.angle = angle
    circleOutline.requestLayout()
  }
}
