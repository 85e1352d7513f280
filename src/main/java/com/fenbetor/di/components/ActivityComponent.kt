/*
 * Declares the Dagger child graph for one activity, built from ActivityModule. It fills the listed
 * activities and leaderboard view holders, and it can open a fragment-level graph beneath itself.
 */
package com.fenbetor.di.components

import android.support.v4.app.FragmentActivity

import com.fenbetor.di.modules.ActivityModule
import com.fenbetor.di.modules.FragmentModule
import com.fenbetor.di.scopes.ActivityScope
import com.fenbetor.leaderboard.LBUserViewHolder
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.navigation.NavigationActivity
import com.fenbetor.fenbetor.notifications.controllers.NotificationActivity

import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [ActivityModule::class])
interface ActivityComponent {
    fun inject(activity: MainNavigationDrawerActivity)

    fun inject(activity: NavigationActivity)

    fun inject(activity: NotificationActivity)

    fun inject(viewHolder: LBUserViewHolder)

    /**
     * The fragment graph sees this graph's bindings, including its activity-scoped ones.
     */
    fun createFragmentComponent(fragmentModule: FragmentModule): FragmentComponent

    fun getActivity(): FragmentActivity
}
