/*
 * Collects optional Picasso callbacks and an optional ImageView through chained setters. build
 * then wraps them in an anonymous ImageTarget that passes each Picasso event to the matching
 * stored lambda. Any callback or view left unset is skipped without error.
 */
package com.fenbetor.images

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.squareup.picasso.Picasso

class TargetBuilder {
    private var _onPrepare: ((placeholder: Drawable?) -> Unit)? = null
    private var _onFailed: ((errorDrawable: Drawable?) -> Unit)? = null
    private var _onLoaded: ((bitmap: Bitmap, from: Picasso.LoadedFrom) -> Unit)? = null
    private var _imageView: ImageView? = null

    fun onPrepare(block: ((placeholder: Drawable?) -> Unit)): TargetBuilder {
        _onPrepare = block
        return this
    }

    fun onFailed(block: ((errorDrawable: Drawable?) -> Unit)): TargetBuilder {
        _onFailed = block
        return this
    }

    fun onLoaded(block: ((bitmap: Bitmap, from: Picasso.LoadedFrom) -> Unit)): TargetBuilder {
        _onLoaded = block
        return this
    }

    fun into(imageView: ImageView): TargetBuilder {
        _imageView = imageView
        return this
    }

    fun build(): ImageTarget {
        // The object reads the builder's fields when each event fires, not when build runs, so
        // setters called after build still change its behaviour.
        return object : ImageTarget() {

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                _onPrepare?.invoke(placeHolderDrawable)
            }

            override fun onBitmapFailed(errorDrawable: Drawable?) {
                _onFailed?.invoke(errorDrawable)
            }

            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                // The bitmap is set on the view before onLoaded runs, so the callback sees the
                // view already updated.
                _imageView?.setImageBitmap(bitmap)

                _onLoaded?.invoke(bitmap, from)
            }

        }
    }
}
