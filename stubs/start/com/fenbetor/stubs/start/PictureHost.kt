// Stand-in for the phone's network route to the app's picture host: what PictureManager asks
// https://cdn.example/ for (company and achievement pictures), the server stand-in serves.
package com.fenbetor.stubs.start

import android.content.Context
import android.net.Uri
import com.fenbetor.fenbetor.services.server.PictureManager
import com.fenbetor.stubs.server.ServerStandIn
import com.squareup.picasso.Picasso
import com.squareup.picasso.UrlConnectionDownloader
import java.net.HttpURLConnection

object PictureHost {
    /** Gives the app's Picasso (the one Picasso.with hands out) a downloader that takes the picture host to the server stand-in. */
    fun serve(context: Context) {
        val host = PictureManager.getPictureUrl("")
        val picasso = Picasso.Builder(context).downloader(object : UrlConnectionDownloader(context) {
            override fun openConnection(path: Uri): HttpURLConnection =
                    super.openConnection(Uri.parse(path.toString().replace(host, ServerStandIn.get().baseUrl())))
        }).build()
        // Picasso keeps one instance a process; a test's earlier one is replaced
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, picasso)
    }
}
