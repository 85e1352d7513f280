/*
 * Paints a green band running diagonally from the top-left corner to the bottom-right corner, with
 * a white "Updated" label across its centre. onSizeChanged() rebuilds the band's path from the new
 * width and height and prepares the label paint. onDraw() then fills that path and draws the text
 * on a canvas turned 45°.
 */
package com.fenbetor.fenbetor.gifts.coupons

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.fenbetor.dimensions.dp
import com.fenbetor.dimensions.sp

import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * A ribbon corner display.
 */
class CompanyUpdateBadge : View {
    private var mDiffx = 0F
    private var mDiffy = 0F
    private val mPath = Path()
    private val mPaint = Paint()
    private val mTextPaint = TextPaint()
    /**
     * Band width in pixels, converted once from 32 dp.
     */
    private val thickness: Int = 32.dp.toPx.toInt()

    /**
     * Each constructor sets the same fill colour and style, because there is no shared init block.
     */
    constructor(context: Context) : super(context) {
        mPaint.color = Color.rgb(0, 215, 147)
        mPaint.style = Paint.Style.FILL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mPaint.color = Color.rgb(0, 215, 147)
        mPaint.style = Paint.Style.FILL
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        mPaint.color = Color.rgb(0, 215, 147)
        mPaint.style = Paint.Style.FILL
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val origin = Point(0, 0)
        // Angle of the diagonal measured from the vertical edge. For a square view atan(1) is 45°,
        // so cx and cy are both about 0.707 × thickness, e.g. about 45 px each for a 64 px
        // thickness.
        val angle = atan(w.toFloat() / h.toFloat()).toDouble()

        val cx = cos(angle).toFloat() * thickness
        val cy = sin(angle).toFloat() * thickness

        val p1 = origin.let {
            Point(it.x + cx.roundToInt(), it.y)
        }

        val p2 = origin.let {
            Point(it.x + w, it.y + h - cy.roundToInt())
        }

        val p3 = origin.let {
            Point(it.x + w, it.y + h)
        }

        // Four-sided outline: along the top edge from (0,0) to (cx,0), down to (w, h − cy) on the
        // right edge, on to the corner (w,h), then back to the origin.
        mPath.apply {
            moveTo(origin.x.toFloat(), origin.y.toFloat())
            lineTo(p1.x.toFloat(), p1.y.toFloat())
            lineTo(p2.x.toFloat(), p2.y.toFloat())
            lineTo(p3.x.toFloat(), p3.y.toFloat())
            close()
        }

        mDiffx = cx / 2F
        mDiffy = -cy / 2F

        // The label paint is set up here rather than in the constructors, so it is redone on every
        // size change, including loading the typeface from assets.
        setupLabel()
    }

    override fun onDraw(canvas: Canvas?) {
        // save() and restore() keep the 45° rotation from carrying over to later drawing on this
        // canvas.
        canvas?.save()
        super.onDraw(canvas)
        canvas?.drawPath(mPath, mPaint)
        // The turn is fixed at 45° about the centre, so the text follows the band's slope only
        // when the view is square.
        canvas?.rotate(45F, canvas.width.toFloat()/2, canvas.height.toFloat()/2)
        canvas?.drawText("Updated", canvas.width.toFloat()/2, canvas.height.toFloat()/2 - 4.sp.toPx.toFloat(), mTextPaint)
        canvas?.restore()
    }

    private fun setupLabel() {
        mTextPaint.color = Color.WHITE
        mTextPaint.textSize = 14F.sp.toPx.toFloat()
        mTextPaint.textAlign = Paint.Align.CENTER
        mTextPaint.typeface = Typeface.createFromAsset(context.assets, "Montserrat-Medium.otf")
    }
}
