// Accessors for the ids of layout web_fragment that the code uses, on a View (the Kotlin Android Extensions plugin generated these).
package kotlinx.android.synthetic.main.web_fragment.view

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import com.fenbetor.fenbetor.R

/**
 * The receiver is nullable, so these can be called on a possibly null view. The first !! throws on
 * a null receiver, and the second throws on a missing id.
 */
val View?.webFragmentWebView: WebView get() = this!!.findViewById<WebView>(R.id.webFragmentWebView)!!
val View?.webFragmentBackButton: FrameLayout get() = this!!.findViewById<FrameLayout>(R.id.webFragmentBackButton)!!
val View?.webFragmentForwardButton: FrameLayout get() = this!!.findViewById<FrameLayout>(R.id.webFragmentForwardButton)!!
val View?.webFragmentBackImage: ImageView get() = this!!.findViewById<ImageView>(R.id.webFragmentBackImage)!!
val View?.webFragmentForwardImage: ImageView get() = this!!.findViewById<ImageView>(R.id.webFragmentForwardImage)!!
