/*
 * Robolectric tests drive the main navigation drawer activity against a local ServerStandIn
 * server. Each test calls boot, then signUpAndOpen, which signs a user in through the onboarding
 * repository and builds the activity into main. boot comes first because it sets the endpoint that
 * every later call through app uses. The helpers then poll with until, which idles the main looper
 * between checks. They read the screen through shown, tabs, appBar and dialogText, which all look
 * at whatever main currently holds.
 */
package com.fenbetor.fenbetor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.NavigationView
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fcm.FCMNotificationService
import com.fenbetor.fenbetor.achievements.views.CircularProgressView
import com.fenbetor.fenbetor.inject.EventBusInjectMap
import com.fenbetor.fenbetor.system.EndpointStore
import com.fenbetor.stubs.server.ServerStandIn
import com.fenbetor.stubs.start.PictureHost
import com.fenbetor.stubs.start.handServiceBinders
import com.fenbetor.testing.waitUntil
import com.google.firebase.messaging.FirebaseMessagingService
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The main screen after sign-up joins its screens: the drawer's free points take a promo code, the
 * app bar's points open the gifts and its search opens the search screen, the suggest
 * business screen finds its search, a push banner's tap routes to the leaderboard while the bottom
 * bar follows, the switch opens the new leaderboards, a day's business cards are shown, and the
 * achievements (with their pictures) are listed and a completed one claimed, the drawer's header takes a
 * picked photo, cropped and saved, and links open their screens.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Read anew on each use, so after boot's rebuildComponents it returns the rebuilt component
     * rather than one captured earlier.
     */
    private val app get() = ComponentInjectMap.applicationComponent
    /**
     * Set by signUpAndOpen and reassigned by the link test; until, shown, tabs and appBar all read
     * it.
     */
    private lateinit var main: MainNavigationDrawerActivity

    /** A new user signs up (the PIN texted, the school joined), or a seeded one signs in, and the main screen opens (its coach marks seen, unless asked). */
    private fun signUpAndOpen(phone: String, coachMarksSeen: Boolean = true, seeded: Boolean = false) {
        // A fixed ANDROID_ID is written before the first request goes out.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        app.obRepository.postMobile(phone)
        waitUntil { ServerStandIn.get().pinFor(phone) != null }
        val pin = ServerStandIn.get().pinFor(phone)!!
        runBlocking {
            // toList collects each flow to its end, so verification finishes before sign-up
            // starts, and both finish before the next step.
            app.obRepository.verify(phone, pin).toList()
            if (!seeded) app.obRepository.signUp("ada$phone@example.com", "Ada Lovelace", phone, pin, null, null, null).toList()
        }
        // && binds tighter than ||, so this reads: the name matches, or the user is seeded and its
        // id is no longer -1.
        until("the user") { app.store.loggedInUser.name == "Ada Lovelace" || seeded && app.store.loggedInUser.id != -1 }
        // School 1 is fetched from the routes and made the default school directly.
        app.store.loggedInUser.defaultSchool = app.rxRoutes.getSchool(1).blockingFirst()
        // False leaves the coach marks to open over the first screen, as the coach-mark test
        // needs.
        app.store.hasSeenGoalModeOnboarding = coachMarksSeen
        // The permission and a location fix are given before the activity is built, so both are
        // present from its first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 37.77; longitude = -122.45; accuracy = 5f })
        // setup drives the activity through create, start and resume, so its views and navigation
        // are live once this returns.
        main = Robolectric.buildActivity(MainNavigationDrawerActivity::class.java).setup().get()
        // The nav controller has no destination until its graph's start screen is set, and every
        // later check reads that destination.
        until { main.navController.currentDestination != null }
    }

    private fun boot() {
        EndpointStore.endPoint = ServerStandIn.start()
        EndpointStore.rebuildComponents()
        app.store
        app.fcmHandlerManager // started at boot by the application
        handServiceBinders(RuntimeEnvironment.getApplication())
    }

    /**
     * Polls up to 400 times, idling the main looper before each check and sleeping 50 ms after a
     * miss, so it gives up after about 20 s of sleeping and names the destination shown at that
     * point.
     */
    private fun until(what: String = "", condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out $what on ${main.resources.getResourceEntryName(shown ?: 0)}")
    }

    /**
     * Null while the nav controller has no destination.
     */
    private val shown get() = main.navController.currentDestination?.id
    private val tabs get() = main.findViewById<BottomNavigationView>(R.id.bottomTabNavigation)
    private val appBar get() = main.findViewById<Toolbar>(R.id.action_bar).menu
    /**
     * Null unless the latest dialog is still showing and has a view with this id, so a dismissed
     * dialog never satisfies a wait.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun freePointsTakeAPromoCodeOnceAndTheAppBarOpensGiftsSearchAndSuggestBusiness() {
        boot()
        signUpAndOpen("5558880001")
        // Runs the drawer's free points item as if it were tapped.
        main.findViewById<NavigationView>(R.id.mainDrawerNavigation).menu.performIdentifierAction(R.id.freePointsFragment, 0)
        // Waits for the user's own promo code to load, so the screen is ready for input.
        until { main.findViewById<TextView>(R.id.promoCode)?.text?.isNotEmpty() == true }
        // A valid code and an unknown code are tried in turn, and each is expected to open a
        // dialog with its own title.
        for ((code, title) in listOf("WELCOME50" to "Promo applied", "NOSUCHCODE" to "Invalid code")) {
            main.findViewById<EditText>(R.id.enterPromoCode).apply {
                setText(code)
                // Enter submits the code; no button is pressed.
                dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            }
            until("the $code dialog, showing ${dialogText(R.id.system_dialog_title)}") { dialogText(R.id.system_dialog_title) == title }
            // Dismissed so that the next code's wait cannot match this dialog.
            ShadowDialog.getLatestDialog().dismiss()
        }

        // Set so the assertion below can see that opening the gifts clears it.
        app.store.newGift = true
        appBar.findItem(R.id.action_bar_points).actionView.performClick()
        // Both the destination and the bottom bar's selection must reach the gifts.
        until { shown == R.id.giftsFragment && tabs.selectedItemId == R.id.giftsFragment }
        assertFalse(app.store.newGift)

        appBar.performIdentifierAction(R.id.app_bar_search, 0)
        until { shown == R.id.searchFragment }
        // Opening search from the app bar also leaves its search view expanded.
        assertTrue(appBar.findItem(R.id.app_bar_search).isActionViewExpanded)

        main.navController.navigate(R.id.suggestBusinessFragment)
        // The suggest business screen expands its own search item when it opens.
        until { shown == R.id.suggestBusinessFragment && appBar.findItem(R.id.request_business_search).isActionViewExpanded }
        // its search closes for the next screen, which keeps its title, and pops no screen itself
        tabs.selectedItemId = R.id.earningFragment
        until { shown == R.id.earningFragment }
        // One more idle lets any late navigation or collapse settle before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.findViewById<Toolbar>(R.id.action_bar).hasExpandedActionView())
        assertEquals(R.id.earningFragment, shown)
    }

    @Test
    fun aPushBannerTapRoutesToTheLeaderboardAndTheSwitchOpensTheNewOnes() {
        boot()
        signUpAndOpen("5558880002")
        // A Firebase messaging intent carrying a title, a body and a navigate payload whose path
        // is /leaderboard.
        val push = Intent(FirebaseMessagingService.MESSAGING_EVENT).putExtra("notification.title", "Leaders")
                .putExtra("notification.body", "See who leads").putExtra("navigate", """{"path":"/leaderboard"}""")
        // Counts the polls, so the push is resent on polls 0, 40, 80 and so on, about every 2 s at
        // until's 50 ms sleep.
        var waited = 0
        until {
            // pushed again until the app's message listeners are open
            if (waited++ % 40 == 0) Robolectric.buildService(FCMNotificationService::class.java, push).create().startCommand(0, 1)
            main.findViewById<TextView>(R.id.notificationFragmentTitle).text.toString() == "Leaders"
        }
        // Tapping the banner follows its navigate path.
        main.findViewById<View>(R.id.notificationFragmentLayout).performClick()
        until { shown == R.id.leaderboardFragment && tabs.selectedItemId == R.id.leaderboardFragment }

        // With the debug switch on, the leaderboard tab opens lbBaseFragment in place of the old
        // leaderboard.
        app.debug.friendsLeaderboardSwitch = true
        // Leaving the tab and coming back makes it open again, now under the switch.
        tabs.selectedItemId = R.id.earningFragment
        tabs.selectedItemId = R.id.leaderboardFragment
        until { shown == R.id.lbBaseFragment }
        // The tab keeps the old leaderboard's id while showing the new screen.
        assertEquals(R.id.leaderboardFragment, tabs.selectedItemId)
    }

    @Test
    fun tappingTheShownTabKeepsItsScreen() {
        boot()
        signUpAndOpen("5558880007")
        // The nav host's primary navigation fragment, which is the fragment of the shown screen.
        val screen = { main.supportFragmentManager.findFragmentById(R.id.navigation_drawer_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment }
        until { shown == R.id.earningFragment && screen() != null }
        val earning = screen()
        // Selects the tab that is already selected; assertSame then proves the same fragment
        // instance is still shown.
        tabs.selectedItemId = R.id.earningFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(earning, screen())
    }

    @Test
    fun switchingTabsWhileTheLeaderboardLoadsKeepsTheApp() {
        boot()
        signUpAndOpen("5558880009")
        val thrown = mutableListOf<Throwable>()
        // Exceptions thrown on this thread during the switch are collected instead of ending the
        // test, and the handler is cleared in finally.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> thrown.add(e) }
        try {
            // The leaderboard is selected and then left after a single idle, while its load is
            // still pending.
            tabs.selectedItemId = R.id.leaderboardFragment
            shadowOf(Looper.getMainLooper()).idle()
            tabs.selectedItemId = R.id.giftsFragment
            until { shown == R.id.giftsFragment }
            // the leaderboard's load ends after its view is gone
            repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        assertEquals(listOf<Throwable>(), thrown)
        assertEquals(R.id.giftsFragment, shown)
    }

    @Test
    fun theCoachMarksOpenOnceOverTheFirstEarnScreenAndEndOnEarn() {
        boot()
        // A seeded user signs in with the coach marks left unseen, so they open.
        signUpAndOpen("4155550111", coachMarksSeen = false, seeded = true)
        // Waits for both the onboarding destination and its button, since the button is tapped
        // next.
        until { shown == R.id.autoEarningOnBoarding && main.findViewById<View>(R.id.coach_mark_button) != null }
        // Four taps step through the coach marks; after the last, the app returns to the earn
        // screen and records them as seen.
        repeat(4) {
            main.findViewById<View>(R.id.coach_mark_button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        until { shown == R.id.earningFragment }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.earningFragment, shown)
        assertTrue(app.store.hasSeenGoalModeOnboarding)

        // a class user's Teacher Rewards, which opens them a second after its classes come, shows itself
        tabs.selectedItemId = R.id.teacherStoreFragment
        until { main.findViewById<TextView>(R.id.tab_class_title)?.text?.toString() == "Period 1 Algebra" }
        // About 3 s of idles, well past the one second, after which the tab must still be shown.
        repeat(60) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(R.id.teacherStoreFragment, shown)
    }

    @Test
    fun aDayAfterTheLastCardsTheDaysBusinessCardIsShown() {
        boot()
        // Set before sign-up so that, when the main screen opens, far more than a day has passed
        // since the last cards.
        app.store.bizCardTimeStamp = "2000-01-01 00:00:00"
        signUpAndOpen("5558880003")
        until { shown == R.id.bizCardFragment && main.findViewById<TextView>(R.id.biz_card_title)?.text?.toString() == "Coffee break" }
        // The business card screen hides the action bar.
        assertTrue(main.supportActionBar?.isShowing == false)
    }

    @Test
    fun theDrawersAchievementsAreListedAndACompletedOneIsClaimed() {
        boot()
        // Starts serving pictures before the achievements screen loads them.
        PictureHost.serve(RuntimeEnvironment.getApplication())
        signUpAndOpen("5558880004")
        // Adds 100 points through the routes before the achievements open; the claim below expects
        // the user to end at 50.
        app.routes.addPoints(100).execute()
        main.findViewById<NavigationView>(R.id.mainDrawerNavigation).menu.performIdentifierAction(R.id.achievementsFragment, 0)
        val list = { main.findViewById<RecyclerView>(R.id.achievementsTable) }
        // Waits until the adapter holds all 3 rows.
        until("the achievements") { list()?.adapter?.itemCount == 3 }
        // With no item animator and a manual 1080×1920 layout, the rows exist as children at once,
        // so getChildAt can find them.
        list().itemAnimator = null
        list().layout(0, 0, 1080, 1920)
        // Looked up again on each call, since a new layout may bind the row to a different child
        // view.
        val row = { (0 until list().childCount).map { list().getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.name).text == "Point collector" } }
        row().performClick()
        // The dialog for a completed achievement offers Claim on its close button.
        until { dialogText(R.id.achievementAlertCloseButton) == "Claim" }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.achievementAlertCloseButton).performClick()
        until("the claim") { dialogText(R.id.achievementAlertTitle) == "Congratulations!" }
        // Points are compared as a Double with no tolerance.
        assertEquals(50.0, app.store.loggedInUser.currentPoints, 0.0)
        // The claimed row keeps its circle full.
        list().layout(0, 0, 1080, 1920)
        // progress is a private field, so it is read by reflection.
        val progress = CircularProgressView::class.java.getDeclaredField("progress").apply { isAccessible = true }
        assertEquals(1f, progress.getFloat(row().findViewById<CircularProgressView>(R.id.progress)))
    }

    @Test
    fun theHeadersInitialsGiveWayToAPickedPhotoCroppedAndSaved() {
        boot()
        signUpAndOpen("5558880005")
        val header = main.findViewById<NavigationView>(R.id.mainDrawerNavigation).getHeaderView(0)
        // With no photo, the header shows AL, the initials of the signed-up name.
        assertEquals("AL", header.findViewById<TextView>(R.id.profileInitials).text.toString())
        header.findViewById<View>(R.id.userProfileImage).performClick()
        // Tapping the picture starts a content picker for a result, and its intent is captured so
        // the test can answer it.
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        // A 64×48 PNG written to a temp file is the photo handed back.
        val photo = File.createTempFile("photo", ".png").apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Delivers the photo's file Uri as the picker's OK result.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        until { shown == R.id.cropPhotoFragment }
        main.findViewById<View>(R.id.crop_button).performClick()
        val id = app.store.loggedInUser.id
        // The saved path is the user id, a slash, then the id divided by 3 as an integer; for
        // example, id 7 gives 7/2.jpg.
        until("the saved photo") { app.store.loggedInUser.profilePic == "$id/${id / 3}.jpg" }
        // Once the photo is saved, the crop screen has gone back to the earn screen.
        assertEquals(R.id.earningFragment, shown)
        // The initials clear once the photo shows.
        until { header.findViewById<TextView>(R.id.profileInitials).text.isEmpty() }
    }

    @Test
    fun eachLinkOpensItsScreenAndAGiftsLinkItsStoreProfile() {
        boot()
        signUpAndOpen("5558880006")
        // A gifts link whose id is no number opens the gifts without a store profile.
        for ((path, screen) in listOf("leaderboard" to R.id.leaderboardFragment, "achievements" to R.id.achievementsFragment,
                "gifts.x" to R.id.giftsFragment, "gifts.2" to R.id.storeProfileFragment)) {
            // Each link builds a fresh activity from a VIEW intent whose path query names the
            // screen; main is replaced so the wait reads the new activity.
            main = Robolectric.buildActivity(MainNavigationDrawerActivity::class.java,
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://app.link/a?path=$path"))).setup().get()
            until("the $path link") { shown == screen }
        }
        // After the loop, main is the activity from the gifts.2 link, so its shown fragment is the
        // store profile.
        val profile = main.supportFragmentManager.findFragmentById(R.id.navigation_drawer_nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment!!
        // The number after gifts. becomes the store profile's selected id argument.
        assertEquals(2, profile.arguments!!.getInt("store_profile_selected_id"))

        // A screen that a link's screen opened over, and that closes first, stops listening for events.
        val under = Robolectric.buildActivity(MainNavigationDrawerActivity::class.java).setup()
        main = Robolectric.buildActivity(MainNavigationDrawerActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse("https://app.link/a?path=leaderboard"))).setup().get()
        // Destroying the activity beneath must unregister it from the event bus.
        under.destroy()
        assertFalse(EventBusInjectMap.eventBus.isRegistered(under.get()))
    }
}
