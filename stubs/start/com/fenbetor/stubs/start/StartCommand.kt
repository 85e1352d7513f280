// Stand-in for the phone and its user (the start command): runs the app under Robolectric against
// the server stand-in and acts on it, one command a line, from a file or standard input.
package com.fenbetor.stubs.start

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.app.job.IJobCallback
import android.app.job.IJobService
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Binder
import android.os.IInterface
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.app.KeyguardManager
import android.telephony.TelephonyManager
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import android.support.design.widget.NavigationView
import android.support.v7.widget.Toolbar
import com.fenbetor.fenbetor.system.EndpointStore
import com.fenbetor.stubs.server.ServerStandIn
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Android creates a service that the app binds and hands its onBind binder to the connection;
 * Robolectric hands a null binder unless told, so the app's bindable services are given theirs
 * (returned by class name).
 */
fun handServiceBinders(app: Application): Map<String, ServiceController<out Service>> =
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services.orEmpty()
                .map { Class.forName(it.name) }.filter { type -> type.declaredMethods.any { it.name == "onBind" } }
                .mapNotNull { type ->
                    @Suppress("UNCHECKED_CAST")
                    val service = Robolectric.buildService(type as Class<out Service>, Intent(app, type)).create()
                    service.get().onBind(Intent(app, type))?.let { binder ->
                        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, type), ComponentName(app, type), binder)
                        type.name to service
                    }
                }.toMap()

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
@Config(qualifiers = "w411dp-h891dp", shadows = [PhoneJobScheduler::class, PhoneGallery::class]) // a common phone's screen; its JobScheduler keeps the work enqueued, its media store reads pictures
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
        // The screen shows a frame each time the phone's clock passes a frame's time, as a phone's does (with
        // Robolectric's own vsync, a repeating animation moves the clock on by itself and idling never ends)
        ShadowChoreographer.setPaused(true)
        // A device has an ANDROID_ID, which the app's requests carry; Robolectric's settings start without
        // one. It is there before the application is created (touching `app` creates it)
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, java.util.UUID.randomUUID().toString().replace("-", "").take(16))
        // The app runs in its package's default process (Robolectric names none, and WorkManager then
        // schedules nothing), on a validated network
        ShadowApplication.setProcessName(app.applicationInfo.processName)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, NetworkCapabilities.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).build())
        // Android creates the manifest's content providers as the app starts; Robolectric does not, so
        // androidx.startup's provider (which initialises WorkManager) is created here
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        bound.putAll(handServiceBinders(app))
        // The phone reaches the app's picture host, which the server stand-in stands in for
        PictureHost.serve(app)
        // The phone's own apps outside this one (mail, dialer, maps) answer the intents the app resolves before it starts them
        listOf(Triple("com.android.email", Intent.ACTION_SENDTO, "mailto"), Triple("com.android.dialer", Intent.ACTION_DIAL, "tel"),
                Triple("com.google.android.apps.maps", Intent.ACTION_VIEW, "geo")).forEach { (phoneApp, action, scheme) ->
            val activity = ComponentName(phoneApp, "$phoneApp.Main")
            shadowOf(app.packageManager).addActivityIfNotPresent(activity)
            shadowOf(app.packageManager).addIntentFilterForActivity(activity,
                    IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme) })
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
                ?.let { ComponentName(it.packageName, it.name) }
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return // answered by allow / deny
        if (component == null || component.packageName != app.packageName) {
            if (intent.action == Intent.ACTION_GET_CONTENT && intent.type?.startsWith("image/") == true) return pickPhoto(intent)
            // another app (a browser, the system settings) would show it
            val shown = if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra(Intent.EXTRA_INTENT) else intent
            screen(outside = true) // the app leaves the screen until back
            return println("opened outside the app: ${shown.action?.substringAfterLast('.')} ${shown.dataString ?: shown.getStringExtra(Intent.EXTRA_TEXT) ?: ""}")
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<out Activity>
        if (onScreen) activities.lastOrNull()?.pause()?.stop()
        outside = false // the app's own screen comes to the front (behind the lock screen while locked)
        // Launch flags and launch modes are not applied: every start adds a new activity on top,
        // where Android could reuse or clear existing ones.
        activities.add(Robolectric.buildActivity(type, intent.setComponent(component)).setup().apply { if (locked) pause().stop() })
    }

    /** The phone is locked; another app (the system settings, a browser) is in front until back. */
    private var locked = false
    private var outside = false
    private val onScreen get() = !locked && !outside

    /** The app's top activity stops as the app leaves the screen and starts again as it comes back, as on a phone. */
    private fun screen(locked: Boolean = this.locked, outside: Boolean = this.outside) {
        val was = onScreen
        this.locked = locked; this.outside = outside
        if (was != onScreen) activities.lastOrNull()?.let { if (onScreen) it.restart().resume() else it.pause().stop() }
    }

    /**
     * The phone's photo picker (a gallery) over the activity that asked for a picture: the user picks one, a
     * 640x480 PNG file, and the activity comes back with it as its result.
     */
    private fun pickPhoto(request: Intent) {
        val file = File.createTempFile("photo", ".png").apply { deleteOnExit() }
        val picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff4682b4.toInt()) }
        FileOutputStream(file).use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val asker = activities.last().pause().stop().restart()
        shadowOf(asker.get()).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        asker.resume()
        println("the photo picker answered with ${file.name}")
    }

    /** The phone's wall clock: the real one at the start, moved on by the time waited since. */
    private val wallStart = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** Milliseconds until the alarm's time (RTC ones by the wall clock). */
    private fun untilAlarm(alarm: ShadowAlarmManager.ScheduledAlarm) = alarm.triggerAtMs - SystemClock.elapsedRealtime() -
            (if (alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP) wallStart else 0)

    /** The phone's time (elapsedRealtime) when the last wait began or alarm fired: the app is busy for a while after. */
    private var busySince = 0L

    /** Fires the alarms whose time has come, as the phone's AlarmManager does. */
    private fun fireAlarms() {
        while (true) {
            alarms.fireAlarm(alarms.scheduledAlarms.firstOrNull { untilAlarm(it) <= 0 } ?: return)
            busySince = SystemClock.elapsedRealtime()
        }
    }

    /** The app's services: those it binds (created at the start) and those it has started and not stopped. */
    private val bound = mutableMapOf<String, ServiceController<out Service>>()
    private val started = mutableMapOf<String, ServiceController<out Service>>()
    private var startId = 0

    /** Android creates a started service once, hands it each start, and destroys it when stopped (unless bound). */
    private fun services(): Boolean {
        val starts = generateSequence { shadowOf(app).nextStartedService }.toList()
        starts.forEach { intent ->
            val name = (intent.component?.className ?: app.packageManager.resolveService(intent, 0)?.serviceInfo?.name) ?: return@forEach
            @Suppress("UNCHECKED_CAST")
            started.getOrPut(name) { bound[name] ?: Robolectric.buildService(Class.forName(name) as Class<out Service>, intent).create() }
                    .withIntent(intent).startCommand(0, ++startId)
        }
        val stops = generateSequence { shadowOf(app).nextStoppedService }.mapNotNull { it.component?.className }.toList() +
                started.filter { shadowOf(it.value.get()).isStoppedBySelf }.keys
        stops.forEach { name -> started.remove(name)?.takeIf { name !in bound }?.destroy() }
        return starts.isNotEmpty() || stops.isNotEmpty()
    }

    /** The phone runs a job that has work waiting, as the JobScheduler does: it hands the job's parameters to the
     *  binder of the job's service, whose work comes from the job's queue until that is empty. */
    private fun jobs(): Boolean {
        val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val due = scheduler.allPendingJobs.filter { PhoneJobScheduler.works[it.id]?.isNotEmpty() == true }
        due.forEach { job ->
            val work = PhoneJobScheduler.works.getValue(job.id)
            val done = CountDownLatch(1)
            val callback = Binder()
            callback.attachInterface(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IJobCallback::class.java)) { _, method, _ ->
                when (method.name) {
                    "dequeueWork" -> work.poll().also { if (it == null) done.countDown() }
                    "completeWork" -> true
                    "asBinder" -> callback
                    else -> null
                }
            } as IInterface, IJobCallback::class.java.name)
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(job.service.className) as Class<out Service>).create()
            IJobService.Stub.asInterface(service.get().onBind(Intent())).startJob(JobParameters(callback, null, job.id,
                    job.extras, job.transientExtras, null, 0, false, false, false, null, null, null))
            shadowOf(Looper.getMainLooper()).idle()
            // A job gets at most 10 seconds to drain its queue. It is then cancelled and its
            // service destroyed, whether or not it finished, unlike JobScheduler, which waits for
            // the job to report back.
            done.await(10, TimeUnit.SECONDS)
            scheduler.cancel(job.id)
            service.destroy()
        }
        return due.isNotEmpty()
    }

    /** What the app has posted to the phone's notification shade, printed as the shade shows it. */
    private val shade = mutableSetOf<Notification>()

    private fun notifications() {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        (shadowOf(manager).allNotifications - shade).forEach {
            shade.add(it)
            println("notification (${it.channelId}): " + listOfNotNull(it.extras.getCharSequence(Notification.EXTRA_TITLE),
                    it.extras.getCharSequence(Notification.EXTRA_TEXT)).joinToString(": "))
        }
    }

    /** Android tells the app's network callbacks that the network is available as they register. */
    private val told = mutableSetOf<ConnectivityManager.NetworkCallback>()

    /**
     * Each new callback gets only onAvailable, once. Android also follows it with
     * onCapabilitiesChanged and onLinkPropertiesChanged, and the network here never changes or is
     * lost.
     */
    private fun network() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        (shadowOf(connectivity).networkCallbacks - told).forEach { told.add(it); it.onAvailable(connectivity.activeNetwork) }
    }

    /** Runs what is due over a frame and follows the activities and services the app starts and finishes. */
    private fun settle() {
        // At most 20 rounds. Work the app keeps generating past that is left for the next
        // command's settle.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
            fireAlarms()
            network()
            shadowOf(Looper.getMainLooper()).idle()
            val next = (activities.map { shadowOf(it.get()).nextStartedActivity } + shadowOf(app).nextStartedActivity)
                    .filterNotNull()
            next.forEach { start(it) }
            // a finished activity that was shown stops first; the one below it starts again
            val front = activities.lastOrNull()
            val finished = activities.filter { it.get().isFinishing }
            finished.forEach { activities.remove(it); (if (it == front && onScreen) it.pause().stop() else it).destroy() }
            if (onScreen && activities.lastOrNull() != front) activities.lastOrNull()?.restart()?.resume()
            notifications()
            if (!services() && !jobs() && next.isEmpty() && finished.isEmpty()) return
        }
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun roots(): List<View> = listOfNotNull(top?.window?.decorView, dialog()?.window?.decorView).reversed()

    /** A key pressed and let go, as the view receives it. */
    private fun press(view: View, key: Int) =
            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { view.dispatchKeyEvent(KeyEvent(it, key)) }

    /** A finger's tap lands on the view's nearest clickable ancestor (or on the view), which clicks unless disabled. */
    private fun tap(view: View, name: String) = (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view)
            .let { if (it.isEnabled) { it.performClick(); "tapped $name" } else "$name is disabled" }

    /** Taps the shown text (a button's, a row's), else the link (ClickableSpan) in a shown text. */
    private fun tap(text: String): String {
        val views = roots().flatMap { all(it) }.filterIsInstance<TextView>().filter { it.isShown }
        views.firstOrNull { it.text.toString().equals(text, ignoreCase = true) }?.let { return tap(it, "\"$text\"") }
        views.forEach { view ->
            val spanned = view.text as? Spanned ?: return@forEach
            val at = spanned.indexOf(text, ignoreCase = true).takeIf { it >= 0 } ?: return@forEach
            spanned.getSpans(at, at + text.length, ClickableSpan::class.java).firstOrNull()?.let { it.onClick(view); return "tapped link \"$text\"" }
        }
        return "no visible text \"$text\""
    }

    private fun find(name: String): View? {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return roots().asSequence().mapNotNull { it.findViewById<View>(id) }.firstOrNull { it.isShown }
    }

    private fun command(words: List<String>): String = when (words[0]) {
        "show" -> roots().flatMap { describe(it) }.joinToString("\n")
        "tap" -> if (words[1].startsWith("\"")) tap(words.drop(1).joinToString(" ").trim('"'))
                 else find(words[1])?.let { tap(it, words[1]) } ?: "no visible view ${words[1]}"
        "enter" -> (find(words[1]) as? TextView)?.let { field ->
            // the keyboard's action key
            field.requestFocus()
            press(field, KeyEvent.KEYCODE_ENTER)
            "pressed enter in ${words[1]}"
        } ?: "no visible text field ${words[1]}"
        "scroll" -> find(words[1])?.let { shown ->
            // the list or scroll view (the view's nearest one with more below) moved on by one screen (its height)
            val view = generateSequence(shown) { it.parent as? View }.firstOrNull { it.canScrollVertically(1) } ?: shown
            if (view is AbsListView) view.scrollListBy(view.height) else view.scrollBy(0, view.height)
            "scrolled ${words[1]}"
        } ?: "no visible view ${words[1]}"
        "link" -> { start(Intent(Intent.ACTION_VIEW, Uri.parse(words[1])).addCategory(Intent.CATEGORY_BROWSABLE)); "opened ${words[1]}" }
        // `type - TEXT`: the shown text field that a dialog built in code, which has no id name
        "type" -> ((if (words[1] == "-") roots().flatMap { all(it) }.firstOrNull { it is EditText && it.isShown && it.id ushr 24 == 0 }
                    else find(words[1])) as? EditText)?.let {
            it.requestFocus(); it.setText(words.drop(2).joinToString(" ")); "typed into ${words[1]}"
        } ?: "no visible text field ${words[1]}"
        "menu" -> top?.let {
            val id = app.resources.getIdentifier(words[1], "id", app.packageName)
            // the drawer's menu (the user opens the drawer and taps the item; a developer reaches the
            // items that this build hides, such as the debug screen), else the app bar's (its items'
            // own click listeners first), else the options menu
            val menu = roots().flatMap { root -> all(root) }.mapNotNull { view -> (view as? NavigationView)?.menu ?: (view as? Toolbar)?.menu }
                    .firstOrNull { menu -> menu.findItem(id) != null }
            if (menu?.performIdentifierAction(id, 0) == true || shadowOf(it).clickMenuItem(id)) "chose ${words[1]}"
            else "no menu item ${words[1]}"
        } ?: "no activity"
        "drag" -> find(words[1])?.let { view ->
            // a finger pressed at the first point, moved to the second and lifted (fractions of the view's width and height)
            val (x1, y1, x2, y2) = words.drop(2).map { it.toFloat() }
            (0..10).forEach { step ->
                val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
                val x = x1 + (x2 - x1) * step / 10; val y = y1 + (y2 - y1) * step / 10
                view.dispatchTouchEvent(MotionEvent.obtain(0, step * 20L, action, x * view.width, y * view.height, 0))
            }
            "dragged ${words[1]}"
        } ?: "no visible view ${words[1]}"
        // the phone's back key, which closes a shown dialog first and collapses an app bar's open search before leaving
        "back" -> if (outside) { screen(outside = false); "back to the app" } else (dialog()?.window ?: top?.window)?.let { window ->
            press(window.decorView, KeyEvent.KEYCODE_BACK)
            if (window == top?.window) "back" else "back (the dialog)"
        } ?: "no activity"
        "wait" -> {
            // the app's clock moves on by a second at a time (by up to a minute when the app has been idle for
            // a minute), stopping at each alarm's time; in the first seconds after the wait began or an alarm
            // fired it moves as fast as the real one, which the app's own threads run by
            val end = SystemClock.elapsedRealtime() + words[1].toLong() * 1000
            busySince = SystemClock.elapsedRealtime()
            while (SystemClock.elapsedRealtime() < end) {
                val busy = SystemClock.elapsedRealtime() - busySince
                val step = (alarms.scheduledAlarms.map { untilAlarm(it) } + (end - SystemClock.elapsedRealtime()) +
                        if (busy < 60_000) 1000L else 60_000L).min()!!.coerceAtLeast(1)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
                settle()
                Thread.sleep(if (busy < 5000) step else 2)
            }
            "waited ${words[1]}s"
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
            // Both providers get the same fix with a fixed 5 m accuracy and the current time.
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
            screen(locked = locked)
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
                // Each push builds a fresh service with start id 1 and never stops or destroys it.
                // Android reuses a running service and raises the start id for each start.
                Robolectric.buildService(type, intent).create().startCommand(0, 1)
                "pushed ${words.drop(1).joinToString()}"
            } ?: "no push service"
        }
        "reboot" -> {
            // a restart clears every alarm the app set before the phone says it has booted
            val manager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarms.scheduledAlarms.forEach { alarm -> alarm.operation?.let { manager.cancel(it) } ?: manager.cancel(alarm.onAlarmListener) }
            // Only alarms are reset. Activities, services and the app's memory carry on as before,
            // unlike a real reboot, which ends the app's process.
            app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED)); "booted"
        }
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
