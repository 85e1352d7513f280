// Stand-in for android.arch.navigation's NavInflater (not served): reads a navigation graph from an
// XML resource (<navigation>, <fragment>, <activity>, <action>, <argument>, <include>) through the
// Resources' XML parser. Attributes are matched by name: android:id, android:name, android:label,
// android:defaultValue and app:startDestination, app:destination, app:popUpTo, app:popUpToInclusive,
// app:launchSingleTop, app:enterAnim, app:exitAnim, app:popEnterAnim, app:popExitAnim, app:argType,
// app:graph.
package androidx.navigation

import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.os.Bundle
import android.util.AttributeSet
import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class NavInflater(private val context: Context) {

    fun inflate(graphResId: Int): NavGraph {
        val res = context.resources
        val parser = res.getXml(graphResId)
        try {
            var type = parser.next()
            while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) type = parser.next()
            if (type != XmlPullParser.START_TAG) throw XmlPullParserException("No start tag found")
            val destination = inflate(res, parser, Xml.asAttributeSet(parser))
            return destination as? NavGraph
                ?: throw IllegalArgumentException("Root element <${parser.name}> did not inflate into a NavGraph")
        } finally {
            parser.close()
        }
    }

    private fun inflate(res: Resources, parser: XmlResourceParser, attrs: AttributeSet): NavDestination {
        val tag = parser.name
        if (tag == "include") {
            val graph = inflate(attrs.resourceValue("graph"))
            skip(parser)
            return graph
        }
        // Any tag becomes a destination named after it here, while the library throws for a tag
        // with no registered Navigator.
        val destination = if (tag == "navigation") NavGraph() else NavDestination(tag)
        destination.id = attrs.resourceValue("id")
        destination.className = attrs.value("name")
        destination.label = attrs.resourceValue("label").let { if (it != 0) res.getText(it) else attrs.value("label") }
        if (destination is NavGraph) destination.startDestination = attrs.resourceValue("startDestination")

        val depth = parser.depth
        while (true) {
            val type = parser.next()
            if (type == XmlPullParser.END_DOCUMENT || (type == XmlPullParser.END_TAG && parser.depth <= depth)) break
            if (type != XmlPullParser.START_TAG) continue
            // Deep links are skipped here, while the library adds them to the destination.
            when (parser.name) {
                "argument" -> { putArgument(destination.defaultArguments, attrs); skip(parser) }
                "action" -> inflateAction(destination, parser, attrs)
                "deepLink" -> skip(parser)
                else -> {
                    val child = inflate(res, parser, attrs)
                    (destination as? NavGraph)?.addDestination(child)
                }
            }
        }
        return destination
    }

    private fun inflateAction(destination: NavDestination, parser: XmlResourceParser, attrs: AttributeSet) {
        val options = NavOptions.Builder()
            .setPopUpTo(attrs.resourceValue("popUpTo").let { if (it == 0) -1 else it }, attrs.booleanValue("popUpToInclusive"))
            .setLaunchSingleTop(attrs.booleanValue("launchSingleTop"))
            .setEnterAnim(attrs.resourceValue("enterAnim", -1))
            .setExitAnim(attrs.resourceValue("exitAnim", -1))
            .setPopEnterAnim(attrs.resourceValue("popEnterAnim", -1))
            .setPopExitAnim(attrs.resourceValue("popExitAnim", -1))
            .build()
        val action = NavAction(attrs.resourceValue("destination"), options)
        val actionId = attrs.resourceValue("id")
        val depth = parser.depth
        while (true) {
            val type = parser.next()
            if (type == XmlPullParser.END_DOCUMENT || (type == XmlPullParser.END_TAG && parser.depth <= depth)) break
            if (type == XmlPullParser.START_TAG && parser.name == "argument") {
                val args = action.defaultArguments ?: Bundle().also { action.defaultArguments = it }
                putArgument(args, attrs)
                skip(parser)
            }
        }
        destination.putAction(actionId, action)
    }

    private fun putArgument(bundle: Bundle, attrs: AttributeSet) {
        val name = attrs.value("name") ?: return
        val value = attrs.value("defaultValue") ?: return
        when (attrs.value("argType")) {
            "integer" -> bundle.putInt(name, value.toInt())
            "long" -> bundle.putLong(name, value.removeSuffix("L").toLong())
            "float" -> bundle.putFloat(name, value.toFloat())
            "boolean" -> bundle.putBoolean(name, value.toBoolean())
            else -> bundle.putString(name, if (value == "@null") null else value)
        }
    }

    private fun skip(parser: XmlResourceParser) {
        val depth = parser.depth
        while (true) {
            val type = parser.next()
            if (type == XmlPullParser.END_DOCUMENT || (type == XmlPullParser.END_TAG && parser.depth <= depth)) return
        }
    }

    private fun AttributeSet.index(name: String): Int =
        (0 until attributeCount).firstOrNull { getAttributeName(it) == name } ?: -1

    private fun AttributeSet.value(name: String): String? = index(name).let { if (it < 0) null else getAttributeValue(it) }

    private fun AttributeSet.resourceValue(name: String, default: Int = 0): Int =
        index(name).let { if (it < 0) default else getAttributeResourceValue(it, default) }

    private fun AttributeSet.booleanValue(name: String): Boolean =
        index(name).let { it >= 0 && getAttributeBooleanValue(it, false) }
}
