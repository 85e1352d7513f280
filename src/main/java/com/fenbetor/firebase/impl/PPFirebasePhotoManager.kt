/*
 * Uploads the logged-in user's profile photo to Firebase Storage and then shows it in the
 * navigation drawer. saveImage first waits in auth until Firebase reports an authenticated user,
 * then compresses the bitmap and uploads it to a path built from the bucket, folder and file name
 * fields. When the upload succeeds, it fetches the download URL, stores the part of the path after
 * the folder in the user repository, loads the picture into the drawer image and clears the
 * initials text.
 */
package com.fenbetor.firebase.impl

import android.graphics.Bitmap
import android.support.v4.app.FragmentActivity
import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.fenbetor.di.components.ApplicationComponent
import com.fenbetor.firebase.FirebaseAuthManager
import com.fenbetor.firebase.FirebasePhotoManager
import com.fenbetor.firebase.StorageManager
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.login.repositories.impl.UserRepository
import com.fenbetor.fenbetor.services.server.PictureManager
import com.fenbetor.fenbetor.system.PPBuild
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PPFirebasePhotoManager @Inject constructor(
        private val applicationComponent: ApplicationComponent,
        internal val storageManager: StorageManager,
        private val firebaseAuthManager: FirebaseAuthManager,
        internal val userRepository: UserRepository
): FirebasePhotoManager {


    /**
     * Assigned once in init, so the bucket cannot change for the life of this instance.
     */
    private val _bucket:String

    /**
     * The upload reference and the parsing of the download URL both use this prefix, so it must
     * end with the same separator in both places.
     */
    private val _imagePath = "userProfilePics/"

    /**
     * Evaluated once at construction, so a user must already be logged in then, and a later change
     * of user does not change the name.
     */
    private val _imageName = userRepository.loggedIn.id.toString() + "/" + userRepository.loggedIn.id/3 + ".jpg"

    init {
        // Only the prod variant uses the production bucket; every other variant falls through to
        // the dev bucket.
        _bucket = when (PPBuild.variant) {
            PPBuild.Variants.prod -> "gs://fenbetor-mobile-prod.appspot.com/"
            else -> "gs://fenbetor-mobile-dev.appspot.com/"
        }
    }

    override fun saveImage(bitmap: Bitmap, activity: FragmentActivity) {
        // Throws ClassCastException before any upload starts if the activity is not the drawer
        // activity.
        val mainActivity = activity as MainNavigationDrawerActivity
        // Runs on the IO dispatcher because auth may suspend until sign-in completes.
        GlobalScope.launch(Dispatchers.IO) {
            //Ensure auth
            auth()
            //Get firebase storage reference
            val ref = storageManager.storageReference(_bucket).reference.child(_imagePath).child(_imageName)

            val baos = ByteArrayOutputStream().apply {
                // Quality 100 keeps full JPEG quality, written into the in-memory stream.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
            }
            val data = baos.toByteArray()
            //Upload Data
            val uploadTask = ref.putBytes(data)
            //Let user know this can take a few seconds to save and display back
            withContext(Dispatchers.Main){
                // Toasts must be shown on the main thread, hence the switch of context.
                Toast.makeText(mainActivity, "Just a moment while we save your image.", Toast.LENGTH_LONG).show()
            }
            //Handle failure
            uploadTask.addOnFailureListener {
                //Debug to user that there was failure to upload
                GlobalScope.launch(Dispatchers.Main){
                    Toast.makeText(mainActivity, "Failed to upload: ", Toast.LENGTH_LONG).show()
                }
                log.e("Failed to upload user profile image: ${it.message}")//Log failure
            }.addOnSuccessListener {//ON SUCCESS
                // Rethrowing the upload's exception makes the continuation fail, so the complete
                // listener sees an unsuccessful task instead of a URL.
                uploadTask.continueWithTask { task ->//Get the url
                    if (!task.isSuccessful) {
                        task.exception?.let {
                            throw it
                        }
                    }
                    ref.downloadUrl
                }.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        GlobalScope.launch(Dispatchers.Main){
                            Toast.makeText(mainActivity, "Successfully uploaded your photo!", Toast.LENGTH_LONG).show()
                            mainActivity.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.LEFT)
                        }

                        // A null URL or segment skips the profile update entirely.
                        val name = task.result?.lastPathSegment
                        name?.let {
                            if (it.contains(_imagePath)) {
                                // For a segment of "userProfilePics/abc.jpg", path becomes
                                // "abc.jpg".
                                val path = it.substringAfter(_imagePath)
                                userRepository.loggedIn.profilePic = path
                                PictureManager.getInstance().insertFirebasePic(mainActivity.findViewById<ImageView>(R.id.userProfileImage), path, 29)
                                // Clearing the initials keeps them from showing alongside the
                                // loaded photo.
                                mainActivity.findViewById<TextView>(R.id.profileInitials).text = ""
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns at once if already authenticated; otherwise it suspends until the auth stream emits
     * true, and it never resumes if no such value arrives.
     */
    suspend fun auth() {
        //Simply exit if it's already authenticated
        if(firebaseAuthManager.isAuth()) return
        // The subscription ends after the first true, so the continuation is resumed only once.
        suspendCoroutine<Unit>{ cont ->
            applicationComponent.firebaseAuthManager.rxIsAuth.filter { it }.take(1).subscribe {
                if(it){
                    cont.resume(Unit)//Only resumes once authenticated; a false value is ignored
                }
            }
        }
    }
}
