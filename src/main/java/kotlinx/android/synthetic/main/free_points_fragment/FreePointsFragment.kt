// Accessors for the views of res/layout/free_points_fragment.xml, in place of the ones the Kotlin
// Android Extensions Gradle plugin generated.
package kotlinx.android.synthetic.main.free_points_fragment

import android.app.Activity
import android.support.v4.app.Fragment
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.fenbetor.fenbetor.R
import kotlinx.android.synthetic.FragmentViews

/**
 * With no !!, Kotlin still checks the platform-typed result against the declared Button, so a
 * missing id fails here rather than later.
 */
val Activity.shareButton: Button get() = findViewById(R.id.shareButton)
/**
 * The type argument fixes what the Fragment form returns, because that accessor declares no type
 * of its own.
 */
val Fragment.shareButton get() = FragmentViews.find<Button>(this, R.id.shareButton)
val View.shareButton: Button get() = findViewById(R.id.shareButton)

val Activity.enterPromoCode: EditText get() = findViewById(R.id.enterPromoCode)
val Fragment.enterPromoCode get() = FragmentViews.find<EditText>(this, R.id.enterPromoCode)
val View.enterPromoCode: EditText get() = findViewById(R.id.enterPromoCode)

val Activity.promoCode: TextView get() = findViewById(R.id.promoCode)
val Fragment.promoCode get() = FragmentViews.find<TextView>(this, R.id.promoCode)
val View.promoCode: TextView get() = findViewById(R.id.promoCode)
