// Stand-in for the phone's network route to the app's picture host: what PictureManager asks
// https://cdn.example/ for (company and achievement pictures), the server stand-in serves; what it asks
// Firebase Storage's host for (the profile photo), the storage stand-in's bucket serves.
package com.fenbetor.stubs.start

import android.content.Context
import android.net.Uri
import com.fenbetor.fenbetor.services.server.PictureManager
import com.fenbetor.stubs.server.ServerStandIn
import com.squareup.picasso.Picasso
import com.google.firebase.storage.FirebaseStorage
import com.squareup.picasso.Downloader
import com.squareup.picasso.UrlConnectionDownloader
import java.io.IOException
import java.net.HttpURLConnection

object PictureHost {
    /** Gives the app's Picasso (the one Picasso.with hands out) a downloader that takes the picture host to the server stand-in. */
    fun serve(context: Context) {
        val host = PictureManager.getPictureUrl("")
        val picasso = Picasso.Builder(context).downloader(object : UrlConnectionDownloader(context) {
            override fun openConnection(path: Uri): HttpURLConnection =
                    super.openConnection(Uri.parse(path.toString().replace(host, ServerStandIn.get().baseUrl())))

            override fun load(uri: Uri, networkPolicy: Int): Downloader.Response {
                if (uri.host != "firebasestorage.googleapis.com") return super.load(uri, networkPolicy)
                // v0/b/BUCKET/o/OBJECT-PATH: the bytes the app put there
                val storage = FirebaseStorage.getInstance("gs://" + uri.pathSegments[2])
                val bytes = synchronized(storage) { (objects.get(storage) as Map<*, *>)[uri.lastPathSegment] as ByteArray? }
                        ?: throw IOException("no object ${uri.lastPathSegment}")
                return Downloader.Response(bytes.inputStream(), false, bytes.size.toLong())
            }
        }).build()
        // Picasso keeps one instance a process; a test's earlier one is replaced
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, picasso)
    }

    private val objects = FirebaseStorage::class.java.getDeclaredField("objects").apply { isAccessible = true }
}
