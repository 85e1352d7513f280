/*
 * Declares the fragment-level Dagger subcomponent: each inject overload fills the @Inject members
 * of one fragment or dialog type with bindings from FragmentModule, LeaderBoardLoadersModule and
 * the component that creates this one. A fragment first gets an instance of this component and
 * then calls inject on itself before it touches any injected member, since those members stay
 * unset until that call. Bindings marked @FragmentScope are built once per component instance, so
 * fragments that share one instance share those objects.
 */
package com.fenbetor.di.components

import com.facebook.login.LoginFragment
import com.fenbetor.di.modules.FragmentModule
import com.fenbetor.di.modules.LeaderBoardLoadersModule
import com.fenbetor.di.scopes.FragmentScope
import com.fenbetor.leaderboard.LBFriendsFragment
import com.fenbetor.fenbetor.achievements.controllers.AchievementActionAlertFragment
import com.fenbetor.fenbetor.achievements.controllers.AchievementAlertFragment
import com.fenbetor.fenbetor.achievements.controllers.AchievementBofAAlertFragment
import com.fenbetor.fenbetor.achievements.controllers.AchievementsFragment
import com.fenbetor.fenbetor.bizcards.BizCardFragment
import com.fenbetor.fenbetor.debug.DebugFragment
import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog
import com.fenbetor.fenbetor.earning.EarningFragment
import com.fenbetor.fenbetor.earning.drive.DMDashboardFragment
import com.fenbetor.fenbetor.earning.drive.DMHostFragment
import com.fenbetor.fenbetor.earning.drive.DMListFragment
import com.fenbetor.fenbetor.earning.goal.CoachMarkFragment
import com.fenbetor.fenbetor.freePoints.ContactBookFragment
import com.fenbetor.fenbetor.freePoints.FreePointsFragment
import com.fenbetor.fenbetor.gifts.WebFragment
import com.fenbetor.fenbetor.gifts.controllers.NearByMapFragment
import com.fenbetor.fenbetor.gifts.controllers.NearbyFragment
import com.fenbetor.fenbetor.gifts.controllers.StoreProfileFragment
import com.fenbetor.fenbetor.gifts.suggestBusiness.SuggestBusinessFragment
import com.fenbetor.fenbetor.leaderboard.controllers.LeaderboardFragment
import com.fenbetor.fenbetor.notifications.controllers.NotificationFragment
import com.fenbetor.fenbetor.search.SearchFragment
import com.fenbetor.fenbetor.settings.SettingsFragment
import com.fenbetor.user.CropPhotoFragment
import dagger.Subcomponent

@FragmentScope
@Subcomponent(modules = [FragmentModule::class, LeaderBoardLoadersModule::class])
interface FragmentComponent {
    fun inject(loginFragment: LoginFragment)
    fun inject(bizCardFragment: BizCardFragment)
    fun inject(lbFriendsFragment: LBFriendsFragment)

    //Achievements
    fun inject(achievementActionLayerFragment: AchievementActionAlertFragment)
    fun inject(achievementAlertFragment: AchievementAlertFragment)
    fun inject(achievementBoFAlertFragment: AchievementBofAAlertFragment)
    fun inject(achievementsFragment: AchievementsFragment)
    //Earning
    fun inject(debugFragment: DebugFragment)
    fun inject(ppAlertDialog: PPAlertDialog)
    fun inject(earningFragment: EarningFragment)
    fun inject(dmDashboardFragment: DMDashboardFragment)
    fun inject(dmHostFragment: DMHostFragment)
    fun inject(dmListFragment: DMListFragment)
    fun inject(coachMarkFragment: CoachMarkFragment)
    //Free Points
    fun inject(phoneContactBookFragment: ContactBookFragment)
    fun inject(freePointsFragment: FreePointsFragment)
    //Gifts
    fun inject(webFragment: WebFragment)
    fun inject(nearByMapFragment: NearByMapFragment)
    fun inject(nearbyFragment: NearbyFragment)
    fun inject(storeProfileFragment: StoreProfileFragment)
    /**
     * Adding a fragment means adding another overload for its exact class; two overloads with the
     * same parameter type would not compile.
     */
    fun inject(suggestBusiness: SuggestBusinessFragment)
    //LeaderBoard
    fun inject(leaderboardFragment: LeaderboardFragment)
    //Notifications
    fun inject(notificationFragment: NotificationFragment)
    //Search
    fun inject(searchFragment: SearchFragment)
    //Settings
    fun inject(settingsFragment: SettingsFragment)
    //User
    fun inject(cropPhotoFragment: CropPhotoFragment)


}
