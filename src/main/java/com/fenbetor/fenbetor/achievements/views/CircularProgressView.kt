package com.fenbetor.fenbetor.achievements.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Ring that shows an achievement's progress, 0 (empty) to 1 (full circle).
 */
class CircularProgressView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : View(context, attrs) {

  private var progress = 0f
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeWidth = 6f
  }
  private val bounds = RectF()

  fun setProgress(progress: Float) {
    this.progress = progress
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // Inset by 3, half the 6 stroke width, so the ring stays inside the view.
    bounds.set(3f, 3f, width - 3f, height - 3f)
    paint.color = Color.LTGRAY
    canvas.drawArc(bounds, 0f, 360f, false, paint)
    paint.color = Color.rgb(30, 136, 229)
    // Drawn clockwise from the top, with progress used as given; 0.25 sweeps 90 degrees.
    canvas.drawArc(bounds, -90f, 360f * progress, false, paint)
  }
}
