/*
 * Shows a photo in a crop view and saves the cropped result through the photo manager. The photo
 * arrives in the fragment arguments, either as a content URI or as an encoded string. The fragment
 * is injected when it attaches and inflates its layout only when a container is given. It wires
 * the cropper and its buttons once the view exists. Both buttons navigate to the earning screen,
 * but only the crop button saves.
 */
package com.fenbetor.user

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.naver.android.helloyako.imagecrop.view.ImageCropView
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.component
import com.fenbetor.firebase.FirebasePhotoManager
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.extensions.toBitmap

class CropPhotoFragment : Fragment(), ApplicationComponentInjected {

    //================================================================================
    // Properties
    //================================================================================
    private val photoManager : FirebasePhotoManager get() = applicationComponent.photoManager

    //================================================================================
    // Lifecycle
    //================================================================================

    override fun onAttach(context: Context?) {
        // Both onAttach overloads inject before calling super, so injection happens whichever
        // overload the platform calls.
        component().inject(this)
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity?) {
        component().inject(this)
        super.onAttach(activity)
    }

    //================================================================================
    // Methods
    //================================================================================

    override fun onCreateView(inflater : LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = container?.let { inflater.inflate(R.layout.fragment_crop_photo, container, false) }

    override fun onViewCreated(view : View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because setupCropper reads this.view, which is only available after
        // onCreateView has returned a view.
        this.setupCropper()
    }

    private fun setupCropper() {
        this.also {
            val font = Typeface.createFromAsset(it.context?.assets, "Montserrat-Medium.otf")
            val activity = it.activity as MainNavigationDrawerActivity
            val photoUri = it.arguments?.getString(photoURI)
            // The companion constant is qualified so it names the argument key rather than the
            // local val being declared with the same name.
            val photoBytes = it.arguments?.getString(CropPhotoFragment.photoBytes)
            // The URI takes priority: if both arguments are present the encoded string is ignored,
            // and if neither is, the cropper receives a null bitmap.
            val photoBitmap = when {
                photoUri != null -> MediaStore.Images.Media.getBitmap(it.activity?.contentResolver, Uri.parse(photoUri))
                photoBytes != null -> photoBytes.toBitmap()
                else -> null
            }

            it.view!!.findViewById<TextView>(R.id.crop_button).typeface = font
            it.view!!.findViewById<TextView>(R.id.cancel_crop_button).typeface = font

            it.view!!.findViewById<ImageCropView>(R.id.photo_cropper).setImageBitmap(photoBitmap)
            it.view!!.findViewById<ImageCropView>(R.id.photo_cropper).setGridInnerMode(1)
            it.view!!.findViewById<ImageCropView>(R.id.photo_cropper).setGridOuterMode(1)

            it.view!!.findViewById<TextView>(R.id.crop_button).setOnClickListener { _ ->
                val cropperView = it.view!!.findViewById<ImageCropView>(R.id.photo_cropper)
                // The crop is read at click time, so it reflects whatever area the user has
                // adjusted to.
                val image = cropperView.getCroppedImage()

                // The activity passed here was captured when setupCropper ran, not looked up at
                // click time.
                photoManager.saveImage(image, activity)

                it.findNavController().navigate(R.id.earningFragment)

                it.context?.buttonFeedback()
            }

            it.view!!.findViewById<TextView>(R.id.cancel_crop_button).setOnClickListener { _ ->
                it.findNavController().navigate(R.id.earningFragment)

                it.context?.buttonFeedback()
            }
        }
    }

    //================================================================================
    // Companion
    //================================================================================
    companion object {
        /**
         * Argument keys: a caller supplies either a URI string under photoURI or an encoded image
         * string under photoBytes.
         */
        const val photoURI = "crop_photo_uri"
        const val photoBytes = "crop_photo_bitmap"
    }

}
