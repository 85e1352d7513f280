/*
 * Loads remote and bundled images into ImageViews or Picasso Targets, through a Picasso instance
 * bound to one FragmentActivity. CDN images are addressed by image name, Facebook profile pictures
 * by Facebook id, and Firebase storage profile pictures by a path whose slashes are escaped, with
 * the bucket chosen from PPBuild's variant. Every ImageView load except insertPrivateUserPic uses
 * fit() to size the image to the view. The two Target loads instead resize to explicit pixel sizes
 * and carry a tag that cancel() can later stop. Corner radii are given in dp and converted to
 * pixels before being passed to RoundedCornersTransformation.
 */
package com.fenbetor.fenbetor.services.server

import android.graphics.drawable.Drawable
import android.support.v4.app.FragmentActivity
import android.widget.ImageView
import com.fenbetor.dimensions.dp
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.inject.ContextInjectMap
import com.fenbetor.fenbetor.system.PPBuild
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.util.UUID
import javax.inject.Inject
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class PictureManager @Inject constructor(private val activity: FragmentActivity) {

    companion object {
        /**
         * Each call creates a new instance from the injected activity context, and the cast throws
         * ClassCastException if that context is not a FragmentActivity.
         */
        fun getInstance(): PictureManager {
            return PictureManager(ContextInjectMap.activityContext as FragmentActivity)
        }

        /** The CDN URL of an image name, as the other loads here build it. */
        fun getPictureUrl(imageName: String?): String = "https://cdn.example/" + imageName
    }

    /**
     * Stops pending loads that carry this tag. It pairs with the tag parameter of getFacebookImage
     * and getFirebasePic.
     */
    fun cancel(tag: String){
        Picasso.with(activity).cancelTag(tag)
    }

    /**
     * fetch() downloads the image without a target, so a later load of the same name can be served
     * from Picasso's cache.
     */
    fun preloadImage(imageName: String){
        Picasso.with(activity)
                .load("https://cdn.example/" + imageName)
                .fetch()
    }

    fun insertFeaturedImage(imageView: ImageView, imageName: String, width: Int, height: Int){
        Picasso.with(activity)
                .load("https://cdn.example/" + imageName)
                .fit()
                .into(imageView)
    }

    /**
     * The default tag is a fresh random UUID on every call, so a caller that wants to cancel this
     * load must pass a tag of its own.
     */
    fun getFacebookImage(facebookId: String, size: Int, target: Target, tag: String = UUID.randomUUID().toString()){
        // size is in dp. One pixel value, truncated by toInt, is used for the Graph API width and
        // height, the corner radius and the resize bounds, so the image is square with a corner
        // radius equal to its side.
        val url = "https://graph.facebook.com/$facebookId/picture?width=${size.dp.toPx.toInt()}&height=${size.dp.toPx.toInt()}"
        Picasso.with(activity)
                .load(url)
                .transform(RoundedCornersTransformation(size.dp.toPx.toInt(), 0, RoundedCornersTransformation.CornerType.ALL))
                .resize(size.dp.toPx.toInt(), size.dp.toPx.toInt())
                .tag(tag)
                .into(target)
    }

    /**
     * Requests a fixed 100 by 100 picture and shows profile_blank until the download completes.
     */
    fun insertFacebookImage(imageView: ImageView, facebookId: String){
        Picasso.with(activity)
                .load("https://graph.facebook.com/$facebookId/picture?width=100&height=100")
                .fit()
                .placeholder(R.drawable.profile_blank)
                .into(imageView)
    }

    /**
     * Works like insertRoundedFacebookImage, except that the caller supplies the placeholder
     * drawable.
     */
    fun insertRoundedFacebookImageWithPlaceholder(imageView: ImageView, facebookId: String, placeholder: Drawable){
        Picasso.with(activity)
                .load("https://graph.facebook.com/$facebookId/picture?width=100&height=100")
                .transform(RoundedCornersTransformation(23.dp.toPx.toInt(), 0, RoundedCornersTransformation.CornerType.ALL))
                .fit()
                .placeholder(placeholder)
                .into(imageView)
    }

    fun insertRoundedFacebookImage(imageView: ImageView, facebookId: String){
        Picasso.with(activity)
                .load("https://graph.facebook.com/$facebookId/picture?width=100&height=100")
                .transform(RoundedCornersTransformation(23.dp.toPx.toInt(), 0, RoundedCornersTransformation.CornerType.ALL))
                .fit()
                .placeholder(R.drawable.profile_blank)
                .into(imageView)
    }

    fun insertCompanyImage(imageView: ImageView, imageName: String){
        Picasso.with(activity)
                .load("https://cdn.example/" + imageName)
                .fit()
                .into(imageView)
    }

    /**
     * Requests a 1000 by 1000 picture, far larger than the 100 by 100 used by the other ImageView
     * Facebook loads.
     */
    fun insertDrawerImage(imageView: ImageView, facebookId: String){
        Picasso.with(activity)
                .load("https://graph.facebook.com/$facebookId/picture?width=1000&height=1000")
                .fit()
                .placeholder(R.drawable.profile_blank)
                .into(imageView)
    }

    /**
     * CornerType.TOP rounds only the two top corners, here with a 5 dp radius.
     */
    fun insertTopRoundedImage(imageView: ImageView, imageName: String){
        Picasso.with(activity)
                .load("https://cdn.example/" + imageName)
                .transform(RoundedCornersTransformation(5.dp.toPx.toInt(), 0, RoundedCornersTransformation.CornerType.TOP))
                .fit()
                .into(imageView)
    }

    /**
     * Uses the same top-only rounding as insertTopRoundedImage, but with a 21 dp radius.
     */
    fun insertRoundedImage(imageView: ImageView, imageName: String){
        Picasso.with(activity)
                .load("https://cdn.example/" + imageName)
                .transform(RoundedCornersTransformation(21.dp.toPx.toInt(), 0, RoundedCornersTransformation.CornerType.TOP))
                .fit()
                .into(imageView)
    }

    fun insertLogoRoundedImage(imageView: ImageView, imageName: String){
        Picasso.with(activity)
                .load("https://cdn.example/" + imageName)
                .transform(RoundedCornersTransformation(5.dp.toPx.toInt(), 0, RoundedCornersTransformation.CornerType.ALL))
                .fit()
                .into(imageView)
    }

    /**
     * Rounds all corners with a 40 dp radius, compared with 5 dp in insertLogoRoundedImage.
     */
    fun insertLogoOvalImage(imageView: ImageView, imageName: String){
        Picasso.with(activity)
                .load("https://cdn.example/" + imageName)
                .transform(RoundedCornersTransformation(40.dp.toPx.toInt(), 0, RoundedCornersTransformation.CornerType.ALL))
                .fit()
                .into(imageView)
    }

    fun insertFirebasePic(imageView: ImageView, imageName: String, size: Int){
        // Escapes every slash so the whole name stays one object path, for example "a/b.jpg"
        // becomes "a%2Fb.jpg".
        val imageNameNew = imageName.replace("/","%2F")
        // Only the dev variant reads from the dev bucket, and every other variant uses the prod
        // bucket.
        val url = if (PPBuild.variant == PPBuild.Variants.dev){
            "https://firebasestorage.googleapis.com/v0/b/fenbetor-mobile-dev.appspot.com/o/userProfilePics%2F" + imageNameNew + "?alt=media"
        }else{
            "https://firebasestorage.googleapis.com/v0/b/fenbetor-mobile-prod.appspot.com/o/userProfilePics%2F" + imageNameNew + "?alt=media"
        }
        Picasso.with(activity)
                .load(url)
                .transform(RoundedCornersTransformation(size.dp.toPx.toInt(), 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.profile_image_background)
                .fit()
                .into(imageView)
    }

    /**
     * Builds the same URL as insertFirebasePic, but delivers the result to a Target, resized to
     * size dp square with a matching radius.
     */
    fun getFirebasePic(imageName: String, size: Int, target: Target, tag: String = UUID.randomUUID().toString()){
        val imageNameNew = imageName.replace("/","%2F")
        val url = if (PPBuild.variant == PPBuild.Variants.dev){
            "https://firebasestorage.googleapis.com/v0/b/fenbetor-mobile-dev.appspot.com/o/userProfilePics%2F" + imageNameNew + "?alt=media"
        }else{
            "https://firebasestorage.googleapis.com/v0/b/fenbetor-mobile-prod.appspot.com/o/userProfilePics%2F" + imageNameNew + "?alt=media"
        }
        Picasso.with(activity)
                .load(url)
                .transform(RoundedCornersTransformation(size.dp.toPx.toInt(), 0, RoundedCornersTransformation.CornerType.ALL))
                .resize(size.dp.toPx.toInt(), size.dp.toPx.toInt())
                .tag(tag)
                .into(target)
    }

    /**
     * The bundled drawable is loaded without fit() or resize, so Picasso does not scale it to the
     * view.
     */
    fun insertPrivateUserPic(imageView: ImageView){
        Picasso.with(activity)
                .load(R.drawable.private_user_image)
                .into(imageView)
    }

    fun insertProfilePicBackground(imageView: ImageView){
        Picasso.with(activity)
                .load(R.drawable.profile_image_background)
                .fit()
                .into(imageView)
        // Also sets the same drawable directly on the view, alongside the Picasso request.
        imageView.setImageDrawable(activity.resources.getDrawable(R.drawable.profile_image_background))
    }
}
