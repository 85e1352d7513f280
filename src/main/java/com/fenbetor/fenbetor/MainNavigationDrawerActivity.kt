package com.fenbetor.fenbetor

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.view.Menu
import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.fenbetor.di.component
import com.fenbetor.fenbetor.analytic.event.reviewprompt.ReviewPromptManager
import com.fenbetor.fenbetor.bizcards.BusinessCardInterface
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.debug.DebugInterface
import com.fenbetor.fenbetor.deeplinking.BranchIODeepLinkingService
import com.fenbetor.fenbetor.destinations.DestinationService
import com.fenbetor.fenbetor.earning.campus.CampusManager
import com.fenbetor.fenbetor.earning.goal.GoalManager
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseLoader
import com.fenbetor.fenbetor.inject.EventBusInjected
import com.fenbetor.fenbetor.loaders.impl.SchoolLoader
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface
import com.fenbetor.fenbetor.login.repositories.impl.UserRepository
import com.fenbetor.fenbetor.navigation.NavigationActivity
import com.fenbetor.fenbetor.navigation.impl.NavigateDestination
import com.fenbetor.fenbetor.notifications.services.MainPushRouter
import com.fenbetor.fenbetor.notifications.services.PushNavigator
import com.fenbetor.fenbetor.onboarding.repo.OBRepository
import com.fenbetor.fenbetor.onboarding.OBActivity
import com.fenbetor.fenbetor.root.services.RootCheckService
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.geoFence.GeoFenceService
import com.fenbetor.fenbetor.system.Events
import com.fenbetor.lib.features.drive.services.DMSessionService
import com.fenbetor.user.clientopened.ClientOpenManager
import java.util.Stack
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main screen: the nav host with the tabs (earning, gifts, leaderboard, teacher rewards, drive)
 * and a drawer with settings and debug. A user without a token, or who has not finished
 * onboarding, is sent into onboarding instead.
 */
class MainNavigationDrawerActivity : NavigationActivity(), HasNavController, PushNavigator, EventBusInjected {

    @Inject lateinit var dmService: DMSessionService
    @Inject lateinit var errorTracker: ErrorTracker
    @Inject lateinit var geoFenceService: GeoFenceService
    @Inject lateinit var schoolLoader: SchoolLoader
    @Inject lateinit var purchaseLoader: PurchaseLoader
    @Inject lateinit var bizCardService: BusinessCardInterface
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var reviewPromptManager: ReviewPromptManager
    @Inject lateinit var debug: DebugInterface
    @Inject lateinit var goalManager: GoalManager
    @Inject lateinit var campusManager: CampusManager
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var store: Store
    @Inject lateinit var applicationTracker: ApplicationTracker
    @Inject lateinit var clientOpenedManager: ClientOpenManager
    @Inject lateinit var tokenRepository: TokenRepositoryInterface
    @Inject lateinit var obRepository: OBRepository

    override val containerId: Int
        get() = R.id.navigation_drawer_nav_host_fragment

    override val navController: NavController
        get() = findNavController(R.id.navigation_drawer_nav_host_fragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate first: it hands this activity to ContextInjectMap, which injected services
        // such as GeoFenceService read
        super.onCreate(savedInstanceState)
        component().inject(this)

        // Before the nav host is inflated: its start destination (earning) would start tracking
        // campus status for a user who has no schools yet.
        if (tokenRepository.getCurrentToken() == null || !obRepository.hasFinishedOnBoarding) {
            startActivity(Intent(this, OBActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.main_navigation_drawer_activity)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<BottomNavigationView>(R.id.bottomTabNavigation).setOnNavigationItemSelectedListener {
            navController.navigate(it.itemId)
            true
        }
        findViewById<NavigationView>(R.id.mainDrawerNavigation).apply {
            menu.findItem(R.id.debugFragment).isVisible = debug.enabled
            setNavigationItemSelectedListener {
                this@MainNavigationDrawerActivity.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
                navController.navigate(it.itemId)
                true
            }
        }

        schoolLoader.load()
        purchaseLoader.load()
        startService(Intent(this, RootCheckService::class.java))

        eventBus.register(this)
        // Push routes that arrived before the UI was ready are routed once the root is set.
        MainPushRouter.root = this
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The app bar's items; the fragment on screen shows or hides them as it prepares the menu
        menuInflater.inflate(R.menu.main_app_bar, menu)
        return true
    }

    override fun onStart() {
        super.onStart()
        if (MainPushRouter.root != this) return
        // Branch reports the link's path through DestinationService into Store.navigateTo.
        BranchIODeepLinkingService(userRepository, clientOpenedManager, DestinationService())
                .setUpDeepLinking(this)
    }

    override fun onResume() {
        super.onResume()
        if (MainPushRouter.root != this) return
        store.navigateTo?.let {
            store.navigateTo = null
            navigate(Stack<String>().apply { push(it.value) })
        }
        reviewPromptManager.check(supportFragmentManager)
    }

    override fun onDestroy() {
        if (MainPushRouter.root == this) {
            MainPushRouter.root = null
            eventBus.unregister(this)
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The first segment names the tab; the achievements and gifts ids of deep links stay in Store
     * for those screens.
     */
    override fun navigate(stack: Stack<String>) {
        val destination = when (stack.pop()) {
            NavigateDestination.Gifts.value -> R.id.giftsFragment
            NavigateDestination.LeaderBoard.value -> R.id.leaderboardFragment
            else -> R.id.earningFragment
        }
        navController.navigate(destination)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Events.LOGOUT) {
        schoolLoader.stop()
        purchaseLoader.stop()
    }
}
