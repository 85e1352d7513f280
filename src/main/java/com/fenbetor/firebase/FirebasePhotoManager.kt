/*
 * Declares a single operation that saves a bitmap using the given FragmentActivity.
 */
package com.fenbetor.firebase

import android.graphics.Bitmap
import android.support.v4.app.FragmentActivity

interface FirebasePhotoManager {

    fun saveImage(bitmap: Bitmap, activity: FragmentActivity)

}
