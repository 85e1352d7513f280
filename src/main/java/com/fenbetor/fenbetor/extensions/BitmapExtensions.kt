/*
 * Makes a greyscale copy of a bitmap by drawing it onto a new ARGB_8888 bitmap of the same size
 * through a colour filter with zero saturation. The source bitmap is left unchanged.
 */
package com.fenbetor.fenbetor.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

fun Bitmap.greyScale(): Bitmap {
    val width = width
    val height = height
    val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(resultBitmap)
    val paint = Paint()
    val cm = ColorMatrix()
    cm.setSaturation(0f)
    paint.colorFilter = ColorMatrixColorFilter(cm)
    canvas.drawBitmap(this, 0f, 0f, paint)
    return resultBitmap
}
