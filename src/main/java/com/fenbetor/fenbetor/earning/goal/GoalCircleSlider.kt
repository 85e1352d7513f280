/*
 * A custom view that draws a 300-degree circular track, a white highlight arc over it and, while
 * unlocked, a draggable white knob. onSizeChanged fits a square oval into the view and places the
 * knob at its stored angle. onTouchEvent grabs the knob on press and passes each drag point to
 * updateSliderState, which turns it into an angle, snaps it out of the gap, moves the knob and
 * reports a 0 to 1 fraction. onDraw redraws from that angle or, when locked, from the value given
 * to setProgress.
 */
package com.fenbetor.fenbetor.earning.goal

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.os.Vibrator
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.fenbetor.dimensions.dp
import com.fenbetor.fenbetor.R

class GoalCircleSlider : View {

  /**
   * Called on each accepted press or drag of the knob with the fill fraction between 0 and 1 and
   * the system Vibrator.
   */
  interface OnSliderMovedListener {
    fun onSliderMoved(percentage: Double, haptic: Vibrator)
  }
  private val _tag = "GoalSlider"

  /**
   * Canvas angles start at three o'clock and grow clockwise because y points down, so the track
   * runs from -60 through 300 degrees to 240, leaving the 60-degree gap between 240 and 300 at the
   * top.
   */
  private val _startAngle = -60f
  private val _sweepAngle = 300f

  private val mOval = RectF()

  private val mPaint = Paint()
  private val mPath = Path()

  private val mScrubberPaint = Paint()

  private val mHighlightedPath = Path()
  private val mHighlightedPaint = Paint()

  /**
   * Knob position in Canvas degrees, kept between -60 and 240 by updateSliderState; it starts at
   * the beginning of the arc.
   */
  private var mScrubberAngle = -60.0
  /**
   * Read only while locked; setProgress stores progress*300-60, so onDraw's sweep of 60 plus this
   * equals progress*300.
   */
  private var mProgressAngle = 1.0

  private var mCircleCenterX = 0f
  private var mCircleCenterY = 0f
  private var mCircleRadius = 0f
  private var mScrubberSize = 0
  private var mScrubberX = 0.0
  private var mScrubberY = 0.0

  private var mIsScrubberSelected = false

  /**
   * Locking hides the knob, refuses touches and draws the highlight from setProgress instead of
   * the knob; the setter redraws at once.
   */
  var locked = false
    set(value) {
      field = value

      this.invalidate()
    }

  private lateinit var mHaptic: Vibrator
  private var mListener: OnSliderMovedListener? = null

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
    init(context, attrs, defStyleAttr)
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
    init(context, attrs, defStyleAttr)
  }

  fun setOnSliderMovedListener(listener: OnSliderMovedListener?) {
    mListener = listener
  }

  private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
    val array = context.obtainStyledAttributes(attrs, R.styleable.GoalCircleSlider, defStyleAttr, 0)

    mPaint.color = context.resources.getColor(R.color.translucent)
    mPaint.style = Paint.Style.STROKE
    mPaint.strokeWidth = array.getFloat(R.styleable.GoalCircleSlider_strokeWeight, 16f)

    mScrubberPaint.color = Color.WHITE
    mScrubberPaint.style = Paint.Style.FILL

    // Used both as the knob's drawn radius and as the half-width of its square hit area; it
    // defaults to 45 pixels.
    mScrubberSize = array.getDimensionPixelSize(R.styleable.GoalCircleSlider_knobSize, 45)

    mHighlightedPaint.color = Color.WHITE
    mHighlightedPaint.style = Paint.Style.STROKE
    mHighlightedPaint.strokeWidth = array.getFloat(R.styleable.GoalCircleSlider_strokeWeight, 16f)

    mHaptic = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    array.recycle()
  }

  fun setProgress(progress: Float) {
    mProgressAngle = (progress * 300.0) - 60
    invalidate()
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (locked) {
      // Returning false refuses the gesture, so this view gets no further events from it.
      return false
    }

    when(event.action) {
      MotionEvent.ACTION_DOWN -> {
        val x = event.x
        val y = event.y

        // The press must land inside a square reaching mScrubberSize pixels each way from the knob
        // centre; presses anywhere else leave the knob where it is.
        if (x < mScrubberX + mScrubberSize
          && x > mScrubberX - mScrubberSize
          && y < mScrubberY + mScrubberSize
          && y > mScrubberY - mScrubberSize) {
          // Stops scrolling parents from taking over the gesture while the knob is held.
          parent.requestDisallowInterceptTouchEvent(true)

          mIsScrubberSelected = true
          updateSliderState(x, y)
        }
      }
      MotionEvent.ACTION_UP -> {
        parent.requestDisallowInterceptTouchEvent(false)

        mIsScrubberSelected = false
        performClick()
      }
      MotionEvent.ACTION_MOVE -> {
        // Drags that did not start on the knob are ignored.
        if (mIsScrubberSelected) {
          updateSliderState(event.x, event.y)
        }
      }
    }

    invalidate()
    return true
  }

  private fun updateSliderState(x2: Float, y2: Float) {
    // The vertical offset divided by the distance from the centre gives, through acos, the angle
    // from twelve o'clock, from 0 to 180 degrees, on either side.
    mScrubberAngle = Math.acos((mCircleCenterY - y2).toDouble() / Math.sqrt(Math.pow((x2 - mCircleCenterX).toDouble(), 2.0) + Math.pow((mCircleCenterY - y2).toDouble(), 2.0))) * (180.0 / Math.PI)
    if (x2 - mCircleCenterX < 0) {
      mScrubberAngle = 180.0 - mScrubberAngle + 180.0
    }
    // Left of the centre the angle is mirrored to 180 to 360, and subtracting 90 moves zero to
    // three o'clock: a touch straight below the centre gives 180, then 90, and one straight above
    // gives 0, then -90.
    mScrubberAngle -= 90.0
    // Angles in the gap below the arc snap to one of its ends
    if (mScrubberAngle in -90.0f..-60.0f) {
      // Angles from -90 up to -60 snap to -60; in the second branch no angle is below -60, so 240
      // to 270 always snaps to 240.
      mScrubberAngle = if (mScrubberAngle < -60) -60.0 else 240.0
    } else if (mScrubberAngle in 240.0f..300.0f) {
      mScrubberAngle = if (mScrubberAngle < -60) -60.0 else 240.0
    }
    mScrubberX = mCircleCenterX + mCircleRadius * Math.cos(mScrubberAngle * (Math.PI / 180))
    mScrubberY = mCircleCenterY + mCircleRadius * Math.sin(mScrubberAngle * (Math.PI / 180))

    // Clamped fraction along the arc: -60 gives 0, 90 gives (90+60)/300 = 0.5 and 240 gives 1.
    val progressAngle = 1.0.coerceAtMost((mScrubberAngle + 60) / 300).coerceAtLeast(0.0)

    mListener?.onSliderMoved(progressAngle, mHaptic)
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    canvas?.drawPath(mPath, mPaint)

    if (!locked) {
      canvas?.drawCircle(mScrubberX.toFloat(), mScrubberY.toFloat(), mScrubberSize.toFloat(), mScrubberPaint)
    }

    mHighlightedPath.rewind()
    // The sweep is 60 plus the angle, so -60 draws nothing and 240 draws the full 300 degrees.
    if (locked) {
      mHighlightedPath.addArc(mOval, _startAngle, 60 + mProgressAngle.toFloat())
    } else {
      mHighlightedPath.addArc(mOval, _startAngle, 60 + mScrubberAngle.toFloat())
    }
    canvas?.drawPath(mHighlightedPath, mHighlightedPaint)

    Log.v(_tag, "Drawing scrubber $mScrubberAngle x:\"$mScrubberX\" y:\"$mScrubberY\" ")
  }

  override fun performClick(): Boolean {
    Log.v(_tag, "Calling performClick")
    return super.performClick()
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    val highestDimension = width.coerceAtLeast(height)
    val smallestDimension = height.coerceAtMost(width)
    // Centres a square of the shorter side along the longer one: a 400x300 view gives an offset of
    // 50 and an oval from x 50 to 350.
    val offset = (highestDimension - smallestDimension) / 2f

    mOval.set(0f, 0f, smallestDimension.toFloat(), smallestDimension.toFloat())

    if (w > h) {
      mOval.offset(offset, 0f)
    } else {
      mOval.offset(0f, offset)
    }

    // Shrinks the oval on every side by half of mScrubberSize, passed through the dp and toPx
    // helpers, leaving room around the arc for the knob.
    val scrubberInset = mScrubberSize.dp.toPx.toFloat() / 2f

    mOval.inset(scrubberInset, scrubberInset)


    // Clears the old track so that repeated size changes do not stack arcs.
    mPath.set(Path())
    mPath.addArc(mOval, _startAngle, _sweepAngle)

    mCircleCenterX = mOval.centerX()
    mCircleCenterY = mOval.centerY()
    mCircleRadius = Math.min(mOval.height(), mOval.width()) / 2f
    // Puts the knob back on the new circle at the angle it already had.
    mScrubberX = mCircleCenterX + mCircleRadius * Math.cos(mScrubberAngle * (Math.PI / 180))
    mScrubberY = mCircleCenterY + mCircleRadius * Math.sin(mScrubberAngle * (Math.PI / 180))
  }
}
