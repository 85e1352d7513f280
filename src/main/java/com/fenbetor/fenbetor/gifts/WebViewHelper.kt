/*
 * Opens a web address in a Custom Tab, using the activity context from ContextInjectMap and, on
 * API 23+, the app's splash colour for the toolbar. If the tab cannot launch, it falls back to a
 * plain ACTION_VIEW intent, or shows a toast when no app resolves it.
 */
package com.fenbetor.fenbetor.gifts

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.customtabs.CustomTabsIntent
import android.util.Log
import android.widget.Toast
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.inject.ContextInjectMap
import java.io.Serializable

class WebViewHelper : Serializable {

    fun openWebView(webAddressString: String) {

        val webpage = Uri.parse(webAddressString)
        val correctContext = ContextInjectMap.activityContext
        val customTabsIntentBuilder = CustomTabsIntent.Builder()

        // Context.getColor(int) exists only from API 23, so older devices keep the default
        // toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            customTabsIntentBuilder.setToolbarColor(correctContext.getColor(R.color.splash_color))
        }
        val customTabsIntent = customTabsIntentBuilder.build()

        val intent = Intent(Intent.ACTION_VIEW, webpage)
        try {
            // An empty address launches nothing and, without an exception, also skips the
            // fallback.
            if (webAddressString.isNotEmpty()) {
                customTabsIntent.launchUrl(correctContext, webpage)
            }

        } catch (exception: ActivityNotFoundException) {
            Log.e("WebViewHelper", "Error found while attempting to launch Chrome tab $exception ${exception.message}")

            // A null result means no installed app handles VIEW for this URI.
            if (intent.resolveActivity(correctContext.packageManager) != null) {
                correctContext.startActivity(intent)
            } else {
                Toast.makeText(correctContext, "Browser required to access this website", Toast.LENGTH_LONG).show()
            }
        }
    }
}
