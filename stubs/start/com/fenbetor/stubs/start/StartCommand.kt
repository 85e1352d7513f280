// Stand-in for the phone and its user (the start command): runs the app under Robolectric against
// the server stand-in and acts on it, one command a line, from a file or standard input.
package com.fenbetor.stubs.start

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.app.KeyguardManager
import android.telephony.TelephonyManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import android.support.design.widget.NavigationView
import com.fenbetor.fenbetor.system.EndpointStore
import com.fenbetor.stubs.server.ServerStandIn
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.time.Duration

object StartMain {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        args.firstOrNull()?.let { System.setProperty("start.script", it) }
        val result = JUnitCore.runClasses(StartSession::class.java)
        result.failures.forEach { println("start failed: ${it.trace}") }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartSession {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val activities = mutableListOf<ActivityController<out Activity>>()
    private val top: Activity? get() = activities.lastOrNull()?.get()

    @Test
    fun run() {
        // The app's own way to change its server (the debug screen's): the Endpoint setting, then
        // the components rebuilt on it
        // The phone's stored "Endpoint" setting (the one the debug screen writes) points at the server
        // stand-in before the app starts, as after a restart: the application is created lazily,
        // on first use below, and reads it in EndpointStore.boot
        val prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.fenbetor.fenbetor-dataDir")
                .resolve("shared_prefs").toFile().apply { mkdirs() }
        File(prefs, "com.fenbetor.fenbetor.data.xml").writeText("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n" +
                "<map><string name=\"Endpoint\">${ServerStandIn.start()}</string></map>\n")
        // A device has an ANDROID_ID, which the app's requests carry; Robolectric's settings start without one
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID,
                java.util.UUID.randomUUID().toString().replace("-", "").take(16))
        // Android creates the manifest's content providers as the app starts; Robolectric does not, so
        // androidx.startup's provider (which initialises WorkManager) is created here
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // Android creates a service that the app binds and hands its onBind binder to the connection;
        // Robolectric hands a null binder unless told, so the app's bindable services are given theirs
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services.orEmpty()
                .map { Class.forName(it.name) }.filter { type -> type.declaredMethods.any { it.name == "onBind" } }
                .forEach { type ->
                    @Suppress("UNCHECKED_CAST")
                    val service = Robolectric.buildService(type as Class<out android.app.Service>, Intent(app, type)).create().get()
                    service.onBind(Intent(app, type))?.let { binder ->
                        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, type), ComponentName(app, type), binder)
                    }
                }
        println("server stand-in at ${EndpointStore.endPoint}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        start(launch)
        settle()
        println("started ${top?.javaClass?.simpleName}")
        val script = System.getProperty("start.script")
        val input = if (script == null || script == "-") BufferedReader(InputStreamReader(System.`in`))
                    else File(script).bufferedReader()
        input.lineSequence().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            println("> $line")
            try {
                println(command(line.split(" ")))
            } catch (e: Throwable) {
                println("could not: $e")
            }
            settle()
        }
    }

    private fun start(intent: Intent) {
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?.let { ComponentName(it.packageName, it.name) } ?: return
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<out Activity>
        activities.lastOrNull()?.pause()?.stop()
        activities.add(Robolectric.buildActivity(type, intent.setComponent(component)).setup())
    }

    /** Runs what is due and follows the activities the app starts and finishes. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = (activities.map { shadowOf(it.get()).nextStartedActivity } + shadowOf(app).nextStartedActivity)
                    .filterNotNull()
            next.forEach { start(it) }
            val finished = activities.filter { it.get().isFinishing }
            finished.forEach { activities.remove(it); it.pause().stop().destroy() }
            if (finished.isNotEmpty()) activities.lastOrNull()?.restart()?.resume()
            if (next.isEmpty() && finished.isEmpty()) return
        }
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun roots(): List<View> = listOfNotNull(top?.window?.decorView, dialog()?.window?.decorView).reversed()

    private fun find(name: String): View? {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return roots().asSequence().mapNotNull { it.findViewById<View>(id) }.firstOrNull { it.isShown }
    }

    private fun command(words: List<String>): String = when (words[0]) {
        "show" -> roots().flatMap { describe(it) }.joinToString("\n")
        "tap" -> find(words[1])?.let { it.performClick(); "tapped ${words[1]}" } ?: "no visible view ${words[1]}"
        "type" -> (find(words[1]) as? EditText)?.let {
            it.requestFocus(); it.setText(words.drop(2).joinToString(" ")); "typed into ${words[1]}"
        } ?: "no visible text field ${words[1]}"
        "key" -> find(words[1])?.let { view ->
            val code = KeyEvent.keyCodeFromString("KEYCODE_" + words[2].toUpperCase())
            view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)); view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            "pressed ${words[2]} in ${words[1]}"
        } ?: "no visible view ${words[1]}"
        "menu" -> top?.let {
            val id = app.resources.getIdentifier(words[1], "id", app.packageName)
            // the drawer's menu (the user opens the drawer and taps the item; a developer reaches the
            // items that this build hides, such as the debug screen), else the options menu
            val drawer = roots().flatMap { root -> all(root) }.filterIsInstance<NavigationView>()
                    .firstOrNull { nav -> nav.menu.findItem(id) != null }
            if (drawer?.menu?.performIdentifierAction(id, 0) == true || shadowOf(it).clickMenuItem(id)) "chose ${words[1]}"
            else "no menu item ${words[1]}"
        } ?: "no activity"
        "back" -> top?.let { it.onBackPressed(); "back" } ?: "no activity"
        "wait" -> {
            val seconds = words[1].toLong()
            for (i in 0 until seconds) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                Thread.sleep(200)
            }
            "waited ${seconds}s"
        }
        "allow", "deny" -> top?.let { activity ->
            val request = shadowOf(activity).lastRequestedPermission ?: return@let "no permission request"
            val granted = if (words[0] == "allow") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            if (granted == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(*request.requestedPermissions)
            else shadowOf(app).denyPermissions(*request.requestedPermissions)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { granted })
            "${words[0]}ed ${request.requestedPermissions.joinToString()}"
        } ?: "no activity"
        "location" -> {
            val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach { provider ->
                shadowOf(manager).simulateLocation(Location(provider).apply {
                    latitude = words[1].toDouble(); longitude = words[2].toDouble(); accuracy = 5f
                    time = System.currentTimeMillis(); elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
                })
            }
            "at ${words[1]}, ${words[2]}"
        }
        "lock", "unlock" -> {
            val locked = words[0] == "lock"
            shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setKeyguardLocked(locked)
            shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager).setIsInteractive(!locked)
            if (locked) app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
            else { app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON)); app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT)) }
            if (locked) "locked" else "unlocked"
        }
        "vehicle" -> {
            app.sendBroadcast(Intent("com.google.android.gms.location.stub.SEND_ACTIVITY_TRANSITION")
                    .putExtra("activity_type", 0).putExtra("transition_type", if (words[1] == "in") 0 else 1))
            "vehicle ${words[1]}"
        }
        "call" -> {
            val manager = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            shadowOf(manager).setCallState(if (words[1] == "start") TelephonyManager.CALL_STATE_OFFHOOK
                                           else TelephonyManager.CALL_STATE_IDLE)
            "call ${words[1]}"
        }
        "contact" -> { PhoneBook.add(app, words.drop(1).dropLast(1).joinToString(" "), words.last()); "contact ${words.last()} added" }
        "push" -> {
            val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
            words.drop(1).forEach { val (key, value) = it.split("=", limit = 2); intent.putExtra(key, value) }
            app.packageManager.queryIntentServices(intent, 0).firstOrNull()?.serviceInfo?.let { service ->
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(service.name) as Class<out android.app.Service>
                Robolectric.buildService(type, intent).create().startCommand(0, 1)
                "pushed ${words.drop(1).joinToString()}"
            } ?: "no push service"
        }
        "reboot" -> { app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED)); "booted" }
        "pin" -> ServerStandIn.get()?.lastPin?.let { "PIN $it" } ?: "no PIN sent"
        "shot" -> top?.window?.decorView?.let { view ->
            val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            FileOutputStream(words[1]).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            "saved ${words[1]}"
        } ?: "no activity"
        else -> "unknown command ${words[0]}"
    }

    private fun all(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())

    private fun describe(view: View, depth: Int = 0): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val name = if (view.id != View.NO_ID) try { app.resources.getResourceEntryName(view.id) } catch (e: Exception) { null } else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val line = if (name != null || text != null)
            listOf("  ".repeat(depth) + listOfNotNull(name ?: "-", view.javaClass.simpleName,
                    text?.let { "\"$it\"" }, (view as? Checkable)?.let { if (it.isChecked) "checked" else "unchecked" })
                    .joinToString(" "))
        else emptyList()
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { describe(group.getChildAt(it), depth + 1) } }
        return line + (children ?: emptyList())
    }
}
