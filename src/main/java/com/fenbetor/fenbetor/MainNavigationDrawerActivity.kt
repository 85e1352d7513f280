package com.fenbetor.fenbetor

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.NavigationView
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.view.GravityCompat
import android.support.v4.view.MenuItemCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.SearchView
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.component
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.features.isEnabled
import com.fenbetor.features.models.Feature
import com.fenbetor.fenbetor.analytic.event.reviewprompt.ReviewPromptManager
import com.fenbetor.fenbetor.bizcards.BusinessCardInterface
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.debug.DebugInterface
import com.fenbetor.fenbetor.deeplinking.BranchIODeepLinkingService
import com.fenbetor.fenbetor.destinations.DestinationInterface
import com.fenbetor.fenbetor.destinations.DestinationService
import com.fenbetor.fenbetor.earning.EarningFragment
import com.fenbetor.fenbetor.earning.campus.CampusManager
import com.fenbetor.fenbetor.earning.goal.GoalManager
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.extensions.initials
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseLoader
import com.fenbetor.fenbetor.home.HomePointsActionProvider
import com.fenbetor.fenbetor.inject.EventBusInjected
import com.fenbetor.fenbetor.loaders.impl.SchoolLoader
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface
import com.fenbetor.fenbetor.login.repositories.impl.UserRepository
import com.fenbetor.fenbetor.navigation.NavigationActivity
import com.fenbetor.fenbetor.navigation.impl.NavigateDestination
import com.fenbetor.fenbetor.notifications.controllers.NotificationFragment
import com.fenbetor.fenbetor.notifications.services.MainPushRouter
import com.fenbetor.fenbetor.notifications.services.PushNavigator
import com.fenbetor.fenbetor.onboarding.repo.OBRepository
import com.fenbetor.fenbetor.onboarding.OBActivity
import com.fenbetor.fenbetor.root.services.RootCheckService
import com.fenbetor.fenbetor.services.server.PictureManager
import com.fenbetor.fenbetor.search.viewModel.SearchResultsViewModel
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.geoFence.GeoFenceService
import com.fenbetor.fenbetor.system.Events
import com.fenbetor.lib.features.drive.services.DMSessionService
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.system.navigateIfNotCurrent
import com.fenbetor.user.CropPhotoFragment
import com.fenbetor.user.clientopened.ClientOpenManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.Stack
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main screen: the nav host with the tabs (earning, gifts, leaderboard, teacher rewards, drive)
 * and a drawer with settings and debug. A user without a token, or who has not finished
 * onboarding, is sent into onboarding instead.
 */
class MainNavigationDrawerActivity : NavigationActivity(), HasNavController, PushNavigator, EventBusInjected,
        HomePointsActionProvider.Delegate, NavController.OnDestinationChangedListener {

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

    private val disposeBag = CompositeDisposable()
    private val pickPhotoRequest = 1
    private var appBarMenu: Menu? = null

    /** The friends leaderboards (LBBaseFragment) where the feature or the debug switch is on. */
    private val leaderboardDestination: Int
        get() = if (Feature.FriendsLeaderboard.isEnabled || debug.friendsLeaderboardSwitch) R.id.lbBaseFragment
                else R.id.leaderboardFragment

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
            navController.navigateIfNotCurrent(if (it.itemId == R.id.leaderboardFragment) leaderboardDestination else it.itemId)
            true
        }
        // The bar marks the tab of the screen shown, whoever navigated there
        navController.addOnDestinationChangedListener(this)
        findViewById<NavigationView>(R.id.mainDrawerNavigation).apply {
            menu.findItem(R.id.debugFragment).isVisible = debug.enabled
            setNavigationItemSelectedListener {
                this@MainNavigationDrawerActivity.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
                navController.navigate(it.itemId)
                true
            }
            // The header: the user's picture over the name's initials; a tap picks a new one from the phone's photos
            getHeaderView(0).apply {
                findViewById<TextView>(R.id.profileInitials).text = userRepository.loggedIn.name.initials()
                userRepository.loggedIn.profilePic?.let {
                    PictureManager.getInstance().insertFirebasePic(findViewById(R.id.userProfileImage), it, 29)
                    findViewById<TextView>(R.id.profileInitials).text = ""
                }
                findViewById<ImageView>(R.id.userProfileImage).setOnClickListener {
                    this@MainNavigationDrawerActivity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), pickPhotoRequest)
                }
            }
        }

        schoolLoader.load()
        purchaseLoader.load()
        startService(Intent(this, RootCheckService::class.java))
        store.loggedInUser.defaultSchool?.let { geoFenceService.setUpListener(it.id.toLong()) }
        bizCardService.rxShowCards.filter { it }.subscribe {
            navController.navigate(R.id.bizCardFragment)
            bizCardService.shownCards()
        }.addTo(disposeBag)
        bizCardService.start()
        // The in-app banner for pushes and messages; a tap routes the push
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.notificationFragmentContainer, NotificationFragment()).commit()
        }

        eventBus.register(this)
        // Push routes that arrived before the UI was ready are routed once the root is set.
        MainPushRouter.root = this
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The app bar's items; the fragment on screen shows or hides them as it prepares the menu
        menuInflater.inflate(R.menu.main_app_bar, menu)
        appBarMenu = menu
        (MenuItemCompat.getActionProvider(menu.findItem(R.id.action_bar_points)) as HomePointsActionProvider).delegate = this
        (menu.findItem(R.id.app_bar_search).actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String) = false

            override fun onQueryTextChange(newText: String): Boolean {
                searchResults().apply { if (newText.isEmpty()) clearSearch() else commenceSearch(newText) }
                return true
            }
        })
        return true
    }

    override fun onStart() {
        super.onStart()
        if (MainPushRouter.root != this) return
        // Branch reports the link's path through DestinationService into Store (after onResume): its screen
        // opens then, and a gifts.ID link's company its store profile, as a push's /gifts/ID route does.
        BranchIODeepLinkingService(userRepository, clientOpenedManager, object : DestinationInterface {
            override fun navigateTo(destination: String?) {
                DestinationService().navigateTo(destination)
                store.navigateTo?.let {
                    store.navigateTo = null
                    navigate(Stack<String>().apply { push(it.value) })
                }
                store.specificCompany?.let {
                    store.specificCompany = null
                    NavigationRouter.handle("/gifts/$it")
                }
            }
        }).setUpDeepLinking(this)
    }

    override fun onResume() {
        super.onResume()
        if (MainPushRouter.root != this) return
        reviewPromptManager.check(supportFragmentManager)
    }

    /** The photo picked for the header is cropped (and saved) by CropPhotoFragment. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != pickPhotoRequest || resultCode != RESULT_OK) return
        navController.navigate(R.id.cropPhotoFragment, Bundle().apply { putString(CropPhotoFragment.photoURI, data?.dataString) })
    }

    override fun onDestroy() {
        disposeBag.clear()
        if (MainPushRouter.root == this) {
            MainPushRouter.root = null
        }
        // Also when a later screen (a link's, a notification's) took the root first
        if (eventBus.isRegistered(this)) eventBus.unregister(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
            return true
        }
        // The search item opens the search screen from the gifts; SearchFragment keeps it expanded
        if (item.itemId == R.id.app_bar_search && navController.currentDestination?.id == R.id.giftsFragment) {
            navController.navigate(R.id.searchAction)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** The search screen's view model, shared with SearchFragment through this activity. */
    private fun searchResults() = ViewModelProviders.of(this,
            ComponentInjectMap.applicationComponent.plusViewModel(ViewModelArgsModule(Bundle())).factory)
            .get(SearchResultsViewModel::class.java)

    /** The app bar's points item opens the gifts. */
    override fun onGiftActionClicked() {
        navController.navigate(R.id.giftsFragment)
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val tab = if (destination.id == R.id.lbBaseFragment) R.id.leaderboardFragment else destination.id
        findViewById<BottomNavigationView>(R.id.bottomTabNavigation).menu.findItem(tab)?.isChecked = true
        // The new-gift pulse stops once the gifts are seen
        if (destination.id == R.id.giftsFragment) store.newGift = false
        // Each screen has the app bar (coach marks and business cards hide it) and the app's title (a store
        // profile shows its company's)
        supportActionBar?.apply { show(); title = this@MainNavigationDrawerActivity.title }
        // A screen's expanded search (AppCompat expands it again in each new menu) closes for the next screen,
        // without its collapse listener, which pops its screen
        appBarMenu?.run { (0 until size()).map { getItem(it) }.filter { it.isActionViewExpanded }
                .forEach { it.setOnActionExpandListener(null).collapseActionView() } }
    }

    /**
     * The first segment names the screen; the achievements and gifts ids of deep links stay in Store
     * for those screens, and a screen that navigates itself (achievements) is handed the rest.
     */
    override fun navigate(stack: Stack<String>) {
        val destination = when (stack.pop()) {
            NavigateDestination.Achievements.value -> R.id.achievementsFragment
            NavigateDestination.Gifts.value -> R.id.giftsFragment
            NavigateDestination.Goal.value -> R.id.earningFragment.also { store.goalMode = EarningFragment.GoalTab.Goal.name }
            NavigateDestination.FreePoints.value -> R.id.freePointsFragment
            NavigateDestination.LeaderBoard.value -> leaderboardDestination
            NavigateDestination.Search.value -> R.id.searchFragment
            else -> R.id.earningFragment
        }
        navController.navigate(destination)
        if (stack.isEmpty()) return
        val host = supportFragmentManager.findFragmentById(R.id.navigation_drawer_nav_host_fragment)!!.childFragmentManager
        host.executePendingTransactions()
        (host.primaryNavigationFragment as? PushNavigator)?.navigate(stack)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Events.LOGOUT) {
        purchaseLoader.stop()
    }

    /** A new gift: the app bar is made again, its points item (HomePointsActionProvider) green and pulsing. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Events.NEW_GIFT) = invalidateOptionsMenu()
}
